/*
 * Main-thread handler that, on message 1, reports the static MainActivity.address to the analytics
 * service when it contains a CJK ideograph. Other messages and a null address are ignored.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ErrorReportHandler extends Handler {
    final MainActivity activity;
    
	ErrorReportHandler(MainActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 地址中含有中文时上报
			if (MainActivity.address != null) {
				// The range U+4E00 to U+9FA5 covers the common CJK unified ideographs, and find()
				// succeeds on one such character anywhere in the address.
				Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
				Matcher matcher = pattern.matcher(MainActivity.address);
				if (matcher.find()) {
					MobclickAgent.reportError(activity, MainActivity.address);
				}
			}
		}
	}
}
