/*
 * Shows a short "refreshing weather" toast when the message carries Boolean true, and does nothing
 * when it carries false.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainRefreshHandler extends Handler {

	MainRefreshHandler(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	public final void handleMessage(Message msg) {
		// Unboxing needs obj to be a Boolean; null gives a NullPointerException and any other type
		// a ClassCastException.
		if ((Boolean) msg.obj) {
			Toast.makeText(activity, "正在刷新天气信息……", Toast.LENGTH_SHORT).show();
		}
	}

	final MainActivity activity;
}
