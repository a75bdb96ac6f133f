/*
 * Starts ShowWeatherpicAcivity for sqytUrls with isBig false. It keeps the activity reference, so
 * the array is read fresh on every tap.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class WxytSqytSmallListener implements View.OnClickListener {

	final WxytActivity activity;

	WxytSqytSmallListener(WxytActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", activity.sqytUrls[0]);
		intent.putExtra("msgURL", activity.sqytUrls[1]);
		intent.putExtra("isBig", false);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}
}
