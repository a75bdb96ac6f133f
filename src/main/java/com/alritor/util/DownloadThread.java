/*
 * Runs an app update off the UI thread: run downloads the APK through AppUpdater.downloadApk,
 * which also receives the progress dialog, waits three seconds, installs the file, then dismisses
 * the dialog.
 */
package com.alritor.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;

final class DownloadThread extends Thread {

	private final Context context;
	private final ProgressDialog progressDialog;
	private final String fileUrl;
	private final String versionName;


	DownloadThread(String fileUrl, ProgressDialog progressDialog,
			String versionName, Context context) {
		this.fileUrl = fileUrl;
		this.progressDialog = progressDialog;
		this.versionName = versionName;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			File file = AppUpdater.downloadApk(this.fileUrl,
					this.progressDialog, this.versionName);
			// The dialog is dismissed on every path, including when the download, sleep or install
			// throws.
			sleep(3000L);
			AppUpdater.installApk(file, this.context);
			this.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			this.progressDialog.dismiss();
		}
	}
}
