/*
 * Send button handler. It stores a new progress dialog on the activity, which WeiboShareHandler
 * later dismisses, then calls shareWeibo with the current picture flag.
 */
package com.alritor.weather;

import android.app.ProgressDialog;
import android.view.View;

final class WeiboShareClickListener implements View.OnClickListener {

	final ShareWeboActivity activity;

	WeiboShareClickListener(ShareWeboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.progressDialog = ProgressDialog.show(this.activity,null, "正在发送……");
		this.activity.shareWeibo(this.activity.withPicture);
	}
}
