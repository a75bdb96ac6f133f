/*
 * Opens ShowDttActivity when the view is clicked, passing the activity's picUrlBase with "china"
 * appended as the "msgURL" extra.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class DttClickListener implements View.OnClickListener {
	
	final DttActivity activity;
	
	DttClickListener(DttActivity activity) {
		this.activity = activity;
	}
	
	@Override public final void onClick(View v) {
		Intent showPicIntent = new Intent(activity, ShowDttActivity.class);
		showPicIntent.putExtra("msgURL", activity.picUrlBase+"china");
		activity.startActivity(showPicIntent);		
	}
}
