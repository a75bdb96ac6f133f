/*
 * Reacts to a shake by vibrating, prompting the user to choose a weather city, opening
 * SelectCityActivity and finishing the current activity, so back does not return to it.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.Toast;

import com.alritor.util.ShakeListener;

final class CitySelectPromptListener implements ShakeListener {

    final MainActivity activity;
    
	CitySelectPromptListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShake() {
		activity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Timings in milliseconds: no delay, buzz 380, pause 150, buzz 380. The repeat index -1
		// plays the pattern once.
		long[] pattern = { 0, 380, 150, 380 };
		activity.vibrator.vibrate(pattern, -1);
		Toast.makeText(activity, "请选择天气城市 ^_^", Toast.LENGTH_LONG).show();
		Intent intent = new Intent(activity, SelectCityActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
