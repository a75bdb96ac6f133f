/*
 * Receives the version-check reply and stores it in the activity's latest-version fields. It then
 * shows exactly one outcome: a server-error dialog, a no-network dialog, an update offer, or, on a
 * manual check, an up-to-date notice.
 */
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
		// versionInfo holds the latest version's name, code, URL and notes. versionInfo[1] is parsed before the
		// error checks, so it must be numeric even in error replies.
		String[] versionInfo = (String[]) msg.obj;
		// All four fields are overwritten before any check, so an error reply also replaces the
		// values of an earlier reply.
		activity.latestVersionName = versionInfo[0];
		activity.latestVersionCode = Integer.valueOf(versionInfo[1]);
		activity.latestVersionUrl = versionInfo[2];
		activity.latestVersionNotes = versionInfo[3];
		if (versionInfo[0] == "-2") {
			NetworkUtils.showServerErrorDialog(activity);
		} else {
			if (versionInfo[0] == "-1") {
				NetworkUtils.showNoNetworkDialog(activity);
			} else {
				// 版本更新
				if (activity.latestVersionCode > MainActivity.versionCode) {
					// Reached when the reply's code is higher, for example 11 from the server
					// against the app's 10.
					AppUpdater.showUpdateDialog(activity, activity.latestVersionName, activity.latestVersionNotes, activity.latestVersionUrl);
				} else {
					// Only a manual check, flagged by isUpdating, reports that no newer version
					// exists and ends the check. Automatic checks stay silent here.
					if (activity.isUpdating == true) {
						AppUpdater.showLatestVersionDialog(activity);
						activity.finishVersionCheck();
					}
				}
			}
		}
	}
}
