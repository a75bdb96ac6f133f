package com.alritor.weather;

import android.os.Handler;
import android.os.Message;

import com.alritor.util.AppUpdater;
import com.alritor.util.NetworkUtils;

final class VersionResultHandler extends Handler {
    final MainActivity activity;
    
	VersionResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// ss holds the latest version's name, code, URL and notes. ss[1] is parsed before the
		// error checks, so it must be numeric even in error replies.
		String[] ss = (String[]) msg.obj;
		activity.latestVersionName = ss[0];
		activity.latestVersionCode = Integer.valueOf(ss[1]);
		activity.latestVersionUrl = ss[2];
		activity.latestVersionNotes = ss[3];
		if (ss[0] == "-2") {
			NetworkUtils.showServerErrorDialog(activity);
		} else {
			if (ss[0] == "-1") {
				NetworkUtils.showNoNetworkDialog(activity);
			} else {
				// 版本更新
				if (activity.latestVersionCode > MainActivity.versionCode) {
					AppUpdater.showUpdateDialog(activity, activity.latestVersionName, activity.latestVersionNotes, activity.latestVersionUrl);
				} else {
					if (activity.isUpdating == true) {
						AppUpdater.showLatestVersionDialog(activity);
						activity.finishVersionCheck();
					}
				}
			}
		}
	}
}
