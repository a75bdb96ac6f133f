/*
 * Completes a Weibo share from a message code. Code 1 records a stat event for the text mode,
 * dismisses the progress dialog, shows a success toast and finishes. Any other code, including 0
 * from WeiboPostListener, counts as a failure.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

final class WeiboShareHandler extends Handler {

	final ShareWeboActivity activity;
	
	WeiboShareHandler(ShareWeboActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The stat event follows showingForecast, the mode set by WeiboToggleListener: true while the
			// forecast text is shown.
			if (!this.activity.showingForecast) {
				StatService.onEvent(this.activity, "shareTQsk", "分享天气实况", 1);
			} else {
				StatService.onEvent(this.activity, "shareTQyc", "分享天气预测", 1);
			}			
			// progressDialog is set by WeiboShareClickListener before sending, so on that path it
			// is non-null when a result arrives.
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity, "分享成功 ^_^", Toast.LENGTH_LONG).show();
			this.activity.finish();

		} else {
			// The failure path also finishes the activity, so a retry means opening the share
			// screen again.
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity, "发送失败，请重试", Toast.LENGTH_LONG).show();
			this.activity.finish();
		}
	}
}
