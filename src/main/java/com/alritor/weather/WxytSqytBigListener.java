/*
 * Opens ShowWeatherpicAcivity for the sqytUrls picture with isBig true and the push_left
 * animations; it differs from WxytSqytSmallListener only in that flag.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class WxytSqytBigListener implements View.OnClickListener {
	final WxytActivity wxytActivity;

	WxytSqytBigListener(WxytActivity wxytA) {
		wxytActivity = wxytA;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(wxytActivity, ShowWeatherpicAcivity.class);
		// Index 0 of sqytUrls becomes the title and index 1 the image URL; an array shorter than
		// two throws on click.
		intent.putExtra("title", wxytActivity.sqytUrls[0]);
		intent.putExtra("msgURL", wxytActivity.sqytUrls[1]);
		intent.putExtra("isBig", true);
		// No finish call follows, so WxytActivity stays underneath in the back stack.
		wxytActivity.startActivity(intent);
		wxytActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
