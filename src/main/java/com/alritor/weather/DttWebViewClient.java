/*
 * Keeps link navigation inside the same WebView and closes the activity's progress dialog once a
 * page finishes loading.
 */
package com.alritor.weather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DttWebViewClient extends WebViewClient {

	final ShowDttActivity activity;
	
	DttWebViewClient(ShowDttActivity activity) {
		this.activity = activity;
	}
	

	@Override  
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {  

		view.loadUrl(url);  
		// Returning true marks the URL as handled here, so it is loaded in this view and not
		// handed to another app.
		return true;  
	}  

	@Override  
	public final void onPageFinished(WebView view, String url) {
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
			}
		}
	}
