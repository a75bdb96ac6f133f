/*
 * Ends a Tencent Weibo send. It dismisses the progress dialog if it is showing. For a non-null
 * result it then shows a toast of success or of the error message, and finishes the activity.
 */
package com.alritor.weather;

import android.widget.Toast;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

final class TxShareResultCallback implements HttpCallback {

	
	final ShareTxWeboActivity activity;
	
	TxShareResultCallback(ShareTxWeboActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onResult(Object object) {

		// The null check covers a result arriving when no progress dialog was created.
		if ((null != this.activity.progressDialog)
				&& this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		// A null result leaves the activity open, with only the dialog dismissed.
		if (null != object) {
			ModelResult result = (ModelResult) object;
			// An expired result is reported with its error message, the same way as a plain
			// failure.
			if (result.isExpires()) {
				Toast.makeText(this.activity, "发送失败:"+result.getError_message(), Toast.LENGTH_SHORT)
						.show();
				this.activity.finish();
			} else {
				if (result.isSuccess()) {
					Toast.makeText(this.activity, "发送成功", 5000).show();
					this.activity.finish();
				} else {
					Toast.makeText(this.activity, "发送失败:"+result.getError_message(), 5000)
							.show();
					this.activity.finish();
				}
			}
		}

	}

}
