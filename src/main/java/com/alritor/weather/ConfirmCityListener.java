/*
 * Positive button of the auto-location dialog. It opens MainActivity for the located city number
 * given at construction, marks in CONFIG that the first run is over and closes the selection
 * screen. The steps match CityConfirmListener, but there is no network check.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

final class ConfirmCityListener implements
		DialogInterface.OnClickListener {
	
	final LocationHandler owner;
	private final String city;
	
	ConfirmCityListener(LocationHandler owner, String city) {
		this.owner = owner;
		this.city = city;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(this.owner.activity, MainActivity.class);
		intent.putExtra("cityNum", this.city);
		SharedPreferences shared = this.owner.activity.getSharedPreferences(
				"CONFIG", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("isFirst", false);
		// commit stores the flag synchronously, before the next screen starts.
		editor.commit();
		this.owner.activity.startActivity(intent);
		Toast.makeText(this.owner.activity.getApplicationContext(),
		"正在更新城市天气……", Toast.LENGTH_LONG).show();
		this.owner.activity.finish();
		this.owner.activity.overridePendingTransition(R.anim.fade,
				R.anim.hold);
	}

}
