/*
 * Start-button handler for the first-run welcome screen: it launches SelectCityActivity, shows a
 * long toast asking the user to pick a city, finishes the welcome activity and applies a zoom
 * transition.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FirstWelcomeStartListener implements View.OnClickListener {
	final FirstWelcomeActivity firstWelcomeActivity;

	FirstWelcomeStartListener(FirstWelcomeActivity firstWA) {
		firstWelcomeActivity = firstWA;
	}

	@Override
	public final void onClick(View v) {
		firstWelcomeActivity.startActivity(new Intent(firstWelcomeActivity,
				SelectCityActivity.class));
		Toast.makeText(firstWelcomeActivity, "首次运行\"健茂天气\"，请先选择城市",
				Toast.LENGTH_LONG).show();
		firstWelcomeActivity.finish();
		// Called right after startActivity and finish, which is when the transition override
		// applies to this switch.
		firstWelcomeActivity.overridePendingTransition(R.anim.zoom_out_enter,
				R.anim.zoom_out_exit);
	}

}
