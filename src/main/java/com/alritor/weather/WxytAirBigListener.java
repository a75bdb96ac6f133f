/*
 * Opens the large view of the airUrls picture when its view is tapped, handing WxytActivity's pair
 * to ShowWeatherpicAcivity.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class WxytAirBigListener implements View.OnClickListener {
	final WxytActivity wxytActivity;

	WxytAirBigListener(WxytActivity wxytA) {
		wxytActivity = wxytA;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(wxytActivity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", wxytActivity.airUrls[0]);
		intent.putExtra("msgURL", wxytActivity.airUrls[1]);
		// Sends the same airUrls pair as WxytAirSmallListener; the only difference is that
		// isBig is true here.
		intent.putExtra("isBig", true);
		// The transition override has to follow startActivity directly to apply to this launch.
		wxytActivity.startActivity(intent);
		wxytActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
