/*
 * Keeps navigation inside the WeiboMessageActivity WebView and dismisses the activity's progress
 * dialog once a page finishes loading.
 */
package com.alritor.weather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WeiboWebViewClient extends WebViewClient {

	final WeiboMessageActivity activity;

	WeiboWebViewClient(WeiboMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// 加载完毕消失progressdialog
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in the same view and returning true keeps followed links from leaving
		// the app.
		view.loadUrl(url);
		return true;
	}
}
