/*
 * Update-button handler that keeps the download URL, context and version name given by
 * showUpdateDialog and passes them to AppUpdater.startDownload when clicked.
 */
package com.alritor.util;

import android.content.Context;
import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    private final String urlStr;
    private final Context context;
    private final String versionName;
    
	UpdateClickListener(String urlStr, Context context, String versionName) {
		super();
		this.urlStr = urlStr;
		this.context = context;
		this.versionName = versionName;
	}

	@Override public final void onClick(DialogInterface dialog, int which) {
		AppUpdater.startDownload(urlStr, context, versionName);
    }
}
