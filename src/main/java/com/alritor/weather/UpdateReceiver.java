/*
 * Runs the service's update check whenever a broadcast it is registered for arrives; the intent's
 * contents are ignored.
 */
package com.alritor.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {
	
	final UpdateService service;
	
	UpdateReceiver(UpdateService service) {
		this.service = service;
	}
	
	@Override public final void onReceive(Context context, Intent intent) {
		service.checkUpdate();
	}
}
