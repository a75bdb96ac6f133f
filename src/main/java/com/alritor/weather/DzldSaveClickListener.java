/*
 * Click handler that defers the save by posting message 1 to the activity's handler, which runs it
 * later on that handler's thread.
 */
package com.alritor.weather;

import android.view.View;

final class DzldSaveClickListener implements View.OnClickListener {
	final DzldCityActivity dzldCityActivity;

	DzldSaveClickListener(DzldCityActivity dzldA) {
		dzldCityActivity = dzldA;
	}

	@Override
	public final void onClick(View v) {
		dzldCityActivity.handler.sendEmptyMessage(1);
	}
}
