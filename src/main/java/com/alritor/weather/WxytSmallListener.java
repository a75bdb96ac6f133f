/*
 * Tap handler for the small wxytUrls picture. It reads the pair from the activity at click time
 * and starts ShowWeatherpicAcivity with isBig false.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class WxytSmallListener implements View.OnClickListener {

	final WxytActivity activity;

	WxytSmallListener(WxytActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		// Both indices must exist at click time; an array with fewer than two entries throws here.
		intent.putExtra("title", activity.wxytUrls[0]);
		intent.putExtra("msgURL", activity.wxytUrls[1]);
		intent.putExtra("isBig", false);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}

}
