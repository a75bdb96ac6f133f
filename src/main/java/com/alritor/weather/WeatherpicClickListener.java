/*
 * Opens ShowPicActivity on click, but only once the activity's downloadDone flag is set; unlike
 * DzldpicClickListener it passes no isDzld extra.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class WeatherpicClickListener implements View.OnClickListener {
	final ShowWeatherpicAcivity activity;
	
	WeatherpicClickListener(ShowWeatherpicAcivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
		Intent showPicIntent = new Intent(activity, ShowPicActivity.class);
		if (activity.downloadDone){
			activity.startActivity(showPicIntent);
		}
	}
}
