/*
 * On message 1 it asks ShareWeboActivity to request the user info for this activity. Any other
 * message code is ignored.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;

final class WeiboRefreshHandler extends Handler {

	final ShareWeboActivity activity;
	
	WeiboRefreshHandler(ShareWeboActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ShareWeboActivity.requestUserInfo(this.activity);
		}

	}
}
