// Stand-in for the Baidu location SDK's LocationClient: the phone's last known location, named by Android's Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable locate = this::deliver;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Options are ignored in this stub; Baidu's client applies them to the locations it gets.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	// The result reaches the listeners on the main thread, after start returns.
	public void start() {
		handler.post(locate);
	}

	public void stop() {
		handler.removeCallbacks(locate);
	}

	private void deliver() {
		BDLocation location = lastKnownLocation();
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	// The first provider that has a last known location; null when none has.
	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getAllProviders()) {
			Location fix = manager.getLastKnownLocation(provider);
			if (fix != null) {
				return name(fix);
			}
		}
		return null;
	}

	// Names stay null when the Geocoder finds no address.
	private BDLocation name(Location fix) {
		BDLocation location = new BDLocation();
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				location.province = address.getAdminArea();
				location.city = address.getLocality();
				location.district = address.getSubLocality();
				location.addrStr = address.getAddressLine(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return location;
	}
}
