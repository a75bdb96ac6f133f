/*
 * Consumes the one-element result array sent by DttPicFetchThread. The codes -2 and -1 raise the
 * server-error or no-network dialog. Any other value is treated as the picture URL, which is
 * loaded into the web view with zoom enabled.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

import com.alritor.util.NetworkUtils;

final class DttPicHandler extends Handler {

	final ShowDttActivity activity;
	
	DttPicHandler(ShowDttActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void handleMessage(Message msg) {
		String[] urls = (String[]) msg.obj;
		// "-2": server unreachable, "-1": no network
		if (urls[0] == "-2") {
			NetworkUtils.showServerErrorDialog(this.activity);
		} else if (urls[0] == "-1") {
			NetworkUtils.showNoNetworkDialog(this.activity);
		} else {
			this.activity.loadDttPage(urls[0]);
			this.activity.webView.getSettings().setBuiltInZoomControls(true);
			this.activity.webView.getSettings().setSupportZoom(true);
			this.activity.webView.getSettings()
					.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
	}

}
