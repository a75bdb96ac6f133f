/*
 * Shows a dynamic satellite image page in a WebView. onCreate reads the "msgURL" extra and starts
 * DttPicFetchThread. loadDttPage shows a progress dialog, loads the given URL and attaches
 * DttWebViewClient. The handler, dialog and URL fields are package-visible for the thread, handler
 * and web client built with this activity.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class ShowDttActivity extends Activity {
	WebView webView;
	String msgUrl;
	/**
	 * Fixed image address kept for the helper objects that receive this activity.
	 */
	String existUrl = "http://images.example/server/exist.jpg";
	Handler loadHandler = new DttPicHandler(this);
	ProgressDialog progressDialog;

	protected final void loadDttPage(String pageUrl) {
		// The dialog is shown here and its reference kept, so other code built with this activity
		// can dismiss it.
		progressDialog = ProgressDialog.show(this, null, "正在加载动态卫星图……");
		webView.loadUrl(pageUrl);
		webView.setWebViewClient(new DttWebViewClient(this));
	}
    
	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is false.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_dtt);
		webView = (WebView) this.findViewById(R.id.webView);
		Intent msgIntent = getIntent();
		// Null when the starting intent has no "msgURL" extra.
		msgUrl = msgIntent.getStringExtra("msgURL");
		new DttPicFetchThread(this).start();
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
