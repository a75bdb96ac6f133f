/*
 * Leaves the welcome screen for MainActivity by finishing the welcome activity and swapping the
 * default animation for the zoom pair, which Android applies only when it is set right after
 * startActivity and finish.
 */
package com.alritor.weather;

import android.content.Intent;

final class StartMainRunnable implements Runnable {

	final WelcomeActivity activity;

	StartMainRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.zoom_out_enter,
				R.anim.zoom_out_exit);
	}
}
