/*
 * Installed on the submit button by CityLoadHandler each time a city is picked. On click it reads
 * the activity's current selectedCityNumber, records in the CONFIG preferences that the first run
 * is over, and passes the number to MainActivity.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.alritor.util.NetworkUtils;

/**
 * Opens MainActivity with selectedCityNumber only when the network is up. Otherwise it shows the
 * no-network dialog and stays on this screen.
 */
final class CityConfirmListener implements View.OnClickListener {
	
	final CityLoadHandler owner;

	CityConfirmListener(CityLoadHandler owner) {
		this.owner = owner;
	}
	

	@Override
	public final void onClick(View view) {
		if (this.owner.activity.isNetworkAvailable()) {
			Intent intent = new Intent(this.owner.activity, MainActivity.class);
			intent.putExtra("cityNum", this.owner.activity.selectedCityNumber);
			SharedPreferences shared = this.owner.activity.getSharedPreferences(
					"CONFIG", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = shared.edit();
			// commit writes synchronously, so isFirst is already stored as false when MainActivity
			// starts.
			editor.putBoolean("isFirst", false);
			editor.commit();
			this.owner.activity.startActivity(intent);
			Toast.makeText(this.owner.activity.getApplicationContext(),
					"正在更新城市天气……", Toast.LENGTH_LONG).show();
			this.owner.activity.finish();
			// The transition is overridden right after finish, so the fade animation replaces the
			// default one for leaving this screen.
			this.owner.activity.overridePendingTransition(R.anim.fade,
					R.anim.hold);
		} else {
			NetworkUtils.showNoNetworkDialog(this.owner.activity);
		}

	}

}
