/*
 * Opens ShowPicActivity with the "isDzld" extra set to true, but only once the owning activity's
 * downloadDone flag is set; clicks before that do nothing.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class DzldpicClickListener implements View.OnClickListener {
	
	final ShowDzldpicAcivity activity;
	
	DzldpicClickListener(ShowDzldpicAcivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
		Intent showPicIntent = new Intent(activity, ShowPicActivity.class);
		showPicIntent.putExtra("isDzld", true);
		if (activity.downloadDone){
			activity.startActivity(showPicIntent);
		}
	}
}
