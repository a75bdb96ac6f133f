/*
 * Applies a lock-status reply on the handler's thread: result[4] becomes the "isLock" preference,
 * and a result[0] of "1" with a later end than the stored one saves begin and end and starts
 * WelcomeImageThread, while "0" resets end to its default.
 */
package com.alritor.weather;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class LockStatusHandler extends Handler {
	
	final UpdateService service;
	
	LockStatusHandler(UpdateService service) {
		this.service = service;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		String[] result = (String[]) msg.obj;
		if (result[0] == "-2" || result[0] == "-1") {
			
		} else {
			SharedPreferences.Editor configEditor = UpdateService.configPrefs.edit();
			configEditor.putBoolean("isLock", Boolean.valueOf(result[4]));
			
			if (result[0].equals("1")){
				int end = Integer.parseInt(result[2]);
				//如果服务器终止时间大于当前显示的终止时间，则更新
				if (UpdateService.configPrefs.getInt("end", 19920317) < end) {
					configEditor.putInt("begin", Integer.valueOf(result[1]));
					configEditor.putInt("end", end);
					//直接启动一个线程来搞定下载的工作
					WelcomeImageThread loadRunnable = new WelcomeImageThread(service);
					loadRunnable.start();
				}
			} else if (result[0].equals("0")) {
				configEditor.putInt("end", 19920317);
			}
			// All edits, including isLock, are committed together, and only on a non-error result.
			configEditor.commit();
		}
	}	
}
