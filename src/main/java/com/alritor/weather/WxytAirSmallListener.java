/*
 * Opens the small view of the airUrls picture on tap. The array is read at click time, so whatever
 * WxytActivity holds at that moment is what gets shown.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class WxytAirSmallListener implements View.OnClickListener {
	final WxytActivity wxytActivity;

	WxytAirSmallListener(WxytActivity wxytA) {
		wxytActivity = wxytA;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(wxytActivity, ShowWeatherpicAcivity.class);
		// airUrls[0] becomes the title and airUrls[1] the image URL; only isBig separates this
		// from WxytAirBigListener.
		intent.putExtra("title", wxytActivity.airUrls[0]);
		intent.putExtra("msgURL", wxytActivity.airUrls[1]);
		intent.putExtra("isBig", false);
		wxytActivity.startActivity(intent);
		// Replaces the default transition with the push_left pair for this launch only.
		wxytActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
