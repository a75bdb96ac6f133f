/*
 * Hosts SettingsFragment as the whole screen content. On destroy it turns the chosen update
 * interval into the next validTime in the CONFIG preferences and starts UpdateService.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class SettingsActivity extends Activity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		SettingsFragment settingFragment = new SettingsFragment();
		// Replacing into android.R.id.content makes the fragment fill the window without a layout
		// file.
		transaction.replace(android.R.id.content, settingFragment);
		transaction.commit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences validSharedPreferences = this
				.getSharedPreferences("CONFIG", MODE_PRIVATE);
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"com.alritor.weather_preferences", MODE_PRIVATE);
		// The interval is stored as a string defaulting to "30"; Integer.valueOf throws on
		// non-numeric text.
		String setUpdateTimeStr = sharedPreferences.getString("setUpdateTime",
				"30");
		int updateMin = Integer.valueOf(setUpdateTimeStr);
		long currentTimeMillis = System.currentTimeMillis();
		// Only 15 and 30 count as minutes; any other positive value counts as hours, so 2 gives
		// now + 7,200,000 ms. Zero or negative leaves the current time.
		if (updateMin == 15) {
			currentTimeMillis = currentTimeMillis + 15 * 60 * 1000;
		} else if (updateMin == 30) {
			currentTimeMillis = currentTimeMillis + 30 * 60 * 1000;
		}else if(updateMin>0){
			currentTimeMillis=(long) (currentTimeMillis+updateMin*60*60*1000);
		}
		Editor validEditor = validSharedPreferences.edit();
		validEditor.putLong("validTime", currentTimeMillis);
		validEditor.commit();
		Intent serviceIntent = new Intent(this.getApplicationContext(),
				UpdateService.class);
		// The service is started every time this screen closes, whether or not the setting
		// changed.
		getApplicationContext().startService(serviceIntent);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
