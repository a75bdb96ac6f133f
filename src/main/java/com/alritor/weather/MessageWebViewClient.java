/*
 * WebView client for MessageActivity that keeps followed links inside the same WebView and
 * dismisses the activity's loading dialog when a page finishes.
 */
package com.alritor.weather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MessageWebViewClient extends WebViewClient {
	
	final MessageActivity activity;
	
	MessageWebViewClient(MessageActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true marks the navigation as handled, so it stays
		// inside this view.
		view.loadUrl(url);
		return true;
	}

	@Override
    public final void onPageFinished(WebView view, String url) {
        if (activity.loadingDialog.isShowing())
        	activity.loadingDialog.dismiss();
    }
}
