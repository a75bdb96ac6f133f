/*
 * Receives location fixes for SelectCityActivity. It copies province, city and district into that
 * activity's static selection fields, then signals its locateHandler with message 1. POI callbacks
 * are ignored.
 */
package com.alritor.weather;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class SelectCityLocationReceiver implements BDLocationListener {

	final SelectCityActivity activity;

	public SelectCityLocationReceiver(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location sends no message, so the tip stays visible and the client keeps running.
		if (location == null) {
			return;
		} else {
			// These static fields are read afterwards by findCityNumber and by the confirmation
			// dialog text.
			SelectCityActivity.selectedProvince = location.getProvince();
			SelectCityActivity.selectedCity=location.getCity();
			SelectCityActivity.selectedCitySuffix= location.getDistrict();
			// This is sent only after all three fields are written, so the handler reads the
			// complete new location.
			this.activity.locateHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
