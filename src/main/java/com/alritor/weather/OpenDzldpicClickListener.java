/*
 * Click handler that opens ShowDzldpicAcivity over the main activity with the same slide-up and
 * slide-down transition pair, without finishing the main activity.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class OpenDzldpicClickListener implements View.OnClickListener {
    final MainActivity activity;

	OpenDzldpicClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ShowDzldpicAcivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_up_in,
				R.anim.slide_down_out);
	}
}
