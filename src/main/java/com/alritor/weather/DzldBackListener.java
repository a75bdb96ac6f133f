/*
 * Back button on the picture screen. It starts DzldCityActivity and finishes the current activity,
 * so the picture screen is not left on the back stack.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class DzldBackListener implements View.OnClickListener {

	
	final ShowDzldpicAcivity activity;
	
	DzldBackListener(ShowDzldpicAcivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity,
				DzldCityActivity.class));
		this.activity.finish();
	}
}
