/*
 * Main-thread handler for a lock-state result array in msg.obj. lss[0] is a status: "-2" and "-1"
 * drop the result. Otherwise lss[4] sets isLock, status "1" may store a begin/end window from
 * lss[1] and lss[2] and download the welcome image, and status "0" resets end.
 */
package com.alritor.weather;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class LockStateHandler extends Handler {
    final MainActivity activity;
    
	LockStateHandler(MainActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void handleMessage(Message msg) {
		String[] lss = (String[]) msg.obj;
		if (lss[0] != "-2" && lss[0] != "-1") {
			// 把lockState写入配置
			SharedPreferences.Editor editor = MainActivity.configPrefs.edit();
			// Boolean.valueOf(String) yields true only for "true" in any letter case, and anything
			// else stores false.
			editor.putBoolean("isLock", Boolean.valueOf(lss[4]));
			// 起始日期判断
			if (lss[0].equals("1")) {
				// parseInt throws NumberFormatException for non-numeric text. Only an end strictly
				// larger than the stored one, such as 101 over 100, saves the window and starts
				// the download, so a repeated value does nothing.
				int endtime = Integer.parseInt(lss[2]);
				// 判断是否需要下载图片
				if (MainActivity.configPrefs.getInt("end", 19920317) < endtime) {
					editor.putInt("begin", Integer.valueOf(lss[1]));
					editor.putInt("end", endtime);
					// 下载封面图片
					new WelcomeImageDownloader(activity).start();
				}
			} else if (lss[0].equals("0")) {
				// This resets end to the same default that getInt uses above, so a later status-1
				// end larger than it downloads again.
				editor.putInt("end", 19920317);
			}
			// 提交
			editor.commit();
		}
	}
}
