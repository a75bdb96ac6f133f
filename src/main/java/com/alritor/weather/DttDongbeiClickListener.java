/*
 * Opens ShowDttActivity when the view is clicked, passing a URL made of the activity's picUrlBase
 * plus a fixed suffix under the "msgURL" extra.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class DttDongbeiClickListener implements View.OnClickListener {
	final DttActivity activity;

	DttDongbeiClickListener(DttActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent showDttIntent = new Intent(activity, ShowDttActivity.class);
		showDttIntent.putExtra("msgURL", activity.picUrlBase + "dongbei");
		activity.startActivity(showDttIntent);

	}
}
