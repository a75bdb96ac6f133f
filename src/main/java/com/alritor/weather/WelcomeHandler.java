/*
 * Handles the four-slot update-check result on the handler's thread: sentinel "-2" shows the
 * server-error dialog, "-1" the no-network dialog, a verCode above the installed one offers the
 * update, and anything else reports the app as current.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;

import com.alritor.util.AppUpdater;
import com.alritor.util.NetworkUtils;

final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {

		String[] values = (String[]) msg.obj;

		String versionName = values[0];

		// Parsed before the sentinel checks; "-1" and "-2" also parse cleanly, to -1 and -2.
		int versionCode = Integer.valueOf(values[1]);
		String downloadUrl = values[2];
		String updateInfo = values[3];

		if (values[0] == "-2") {
			NetworkUtils.showServerErrorDialog(activity);
		} else if (values[0] == "-1") {
			NetworkUtils.showNoNetworkDialog(activity);
		} else if (versionCode > AppUpdater.getVersionCode(activity))// 如果版本号比当前版本号大
		{

			AppUpdater.showUpdateDialog(activity, versionName, updateInfo, downloadUrl);
		} else// 其它情况不需要更新
		{
			AppUpdater.showLatestVersionDialog(activity);
		}
	}
}
