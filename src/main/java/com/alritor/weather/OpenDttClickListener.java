/*
 * Click handler that opens DttActivity over the main activity, which stays on the back stack.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class OpenDttClickListener implements View.OnClickListener {
	final MainActivity activity;

	OpenDttClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, DttActivity.class);
		activity.startActivity(intent);
		// This is called right after startActivity so that it applies to that transition: slide-up
		// for the entering screen, slide-down for the leaving one.
		activity.overridePendingTransition(R.anim.slide_up_in,
				R.anim.slide_down_out);
	}
}
