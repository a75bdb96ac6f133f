/*
 * Location callback that copies the province, city and address of each non-null fix into the main
 * activity, then signals locationHandler with message 1. Point-of-interest results are ignored.
 */
package com.alritor.weather;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 实现定位回调
 * */
public final class LocationReceiver implements BDLocationListener {
    final MainActivity activity;
    
    public LocationReceiver(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location != null) {
			activity.province = location.getProvince();
			activity.city = location.getCity();
			// address is static, and it is set before the message is sent, so whatever handles
			// message 1 already sees the new value.
			MainActivity.address = location.getAddrStr();
			activity.locationHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {}
}
