/*
 * Starts auto-location from the locate button. With the network up it shows the tip view and
 * starts the location client, which LocationHandler stops after a result. Without the network it
 * shows the no-network dialog.
 */
package com.alritor.weather;

import android.view.View;

import com.alritor.util.NetworkUtils;

final class LocateClickListener implements View.OnClickListener {
	
	final SelectCityActivity activity;
	
	LocateClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.isNetworkAvailable()) {
			this.activity.tipView.setVisibility(View.VISIBLE);
			this.activity.locationClient.start();
		} else {
			NetworkUtils.showNoNetworkDialog(this.activity);
		}
	}
}
