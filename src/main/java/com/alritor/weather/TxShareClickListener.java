/*
 * Send button handler. It shows a progress dialog and stores it on the activity so
 * TxShareResultCallback can dismiss it, then calls shareWeibo with the picture flag.
 */
package com.alritor.weather;

import android.app.ProgressDialog;
import android.view.View;

final class TxShareClickListener implements View.OnClickListener {


	final ShareTxWeboActivity activity;
	
	TxShareClickListener(ShareTxWeboActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.progressDialog = ProgressDialog.show(this.activity,null, "正在发送……");
		this.activity.shareWeibo(this.activity, this.activity.withPicture);
		
	}

}
