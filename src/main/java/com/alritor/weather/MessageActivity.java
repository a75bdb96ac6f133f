/*
 * Shows a server-hosted message page. When a network is available, onCreate loads a URL carrying
 * the app's version code into a JavaScript-enabled WebView; otherwise it shows the shared
 * no-network dialog. The progress dialog shown before loading is kept in the package-visible
 * loadingDialog field, within reach of MessageWebViewClient, which is given this activity.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.alritor.util.AppUpdater;
import com.alritor.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class MessageActivity extends Activity {
	private WebView webView;
	private int versionCode;
	ProgressDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		// 获取当前版本versionCode
		versionCode = AppUpdater.getVersionCode(this);
		
		webView=(WebView)findViewById(R.id.webViewMessage);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		//检测是否有可用网络
		ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		//如果网络可用，发起请求，否则提示网络状态
		boolean netState= conMgr.getActiveNetworkInfo() != null?conMgr.getActiveNetworkInfo().isAvailable():false;
		if(netState){
			String requestUrl= "http://tq.weather.example/message/?vercode="+versionCode;
			//显示加载提示框
			loadingDialog=ProgressDialog.show(this,null,"正在连接服务器……");
			webView.loadUrl(requestUrl);
			// The client is attached right after loadUrl, in the same onCreate pass.
			webView.setWebViewClient(new MessageWebViewClient(this));
		}else{//显示网络状态
			NetworkUtils.showNoNetworkDialog(this);
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Analytics pause and resume calls bracket each visible session of this screen.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	
}
