/*
 * Each time it receives a broadcast, it starts UpdateService unless the stored setAutoBegin
 * preference is false.
 */
package com.alritor.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootBroadcastReceiver extends BroadcastReceiver {
	private static SharedPreferences preferences;
	@Override 
	public void onReceive(Context context, Intent intent) {
		preferences = context.getSharedPreferences("com.alritor.weather_preferences",
				Context.MODE_PRIVATE);
		// The default is true, so a device where the key was never written still starts the
		// service.
		boolean setAutoBegin = preferences.getBoolean("setAutoBegin", true);
		if (setAutoBegin) {
			// 开机启动UpdateService 
			Intent updateService1 = new Intent(context, UpdateService.class); 
			context.startService(updateService1); 
		}
	} 
}
