/*
 * A click starts JyybtActivity from the main screen with the slide-up and slide-down animation
 * pair, which must be set right after startActivity.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class MainJyybtClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainJyybtClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, JyybtActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}
}
