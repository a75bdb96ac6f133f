/*
 * Main-thread handler whose message object is a Boolean. True shows a short version-checking
 * toast, and false does nothing.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class VersionCheckHandler extends Handler {
    final MainActivity activity;
    
	VersionCheckHandler(MainActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void handleMessage(Message msg) {
    	// A null obj would throw NullPointerException when unboxed.
    	if((Boolean)msg.obj)
    	{
			Toast.makeText(activity, "正在检测版本信息……", Toast.LENGTH_SHORT).show();
    	}
	}
}
