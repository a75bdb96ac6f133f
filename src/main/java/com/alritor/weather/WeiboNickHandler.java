/*
 * On message 1 it shows the static nickName in weiboNameView, makes the view visible and makes it
 * open the logout dialog. Other message codes are ignored.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class WeiboNickHandler extends Handler {

	final ShareWeboActivity activity;
	
	WeiboNickHandler(ShareWeboActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.activity.weiboNameView.setText(ShareWeboActivity.nickName);
			this.activity.weiboNameView.setVisibility(TextView.VISIBLE);
			this.activity.weiboNameView.setOnClickListener(new WeiboNickClickListener(this));
		}
	}
}
