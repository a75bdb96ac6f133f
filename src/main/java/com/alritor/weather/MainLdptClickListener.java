/*
 * A click starts LdptActivity from the main screen, followed at once by the slide-up and
 * slide-down animation pair for that transition.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class MainLdptClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainLdptClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, LdptActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}
}
