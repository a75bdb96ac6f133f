/*
 * Opens the app's microblog account. onCreate first asks the microblog SDK to open the account's
 * profile and finishes at once if that call returns. If the call throws, it loads the mobile web
 * page in the WebView when a network is present and shows the no-network dialog otherwise.
 * loadPage shows a progress dialog, starts loading and installs WeiboWebViewClient with this
 * activity, which can reach progressDialog through package access.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.alritor.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.api.ActivityInvokeAPI;

public class WeiboMessageActivity extends Activity {
    
    private WebView webView;
    ProgressDialog progressDialog;
    
    private Button websiteButton;
    private Button weatherButton;
    
    static String loadingMessage = "正在打开晴云预报微博……";
    
    protected final void loadPage(String url) {
        // The dialog is kept in the field before loading starts; its text comes from the static
        // loadingMessage.
        progressDialog = ProgressDialog.show(this, null, loadingMessage);
        webView.loadUrl(url);
        webView.setWebViewClient(new WeiboWebViewClient(this));
    }
    
    public final boolean isNetworkAvailable() {    
        ConnectivityManager manager = (ConnectivityManager) 
                getSystemService(CONNECTIVITY_SERVICE);     
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_message);
        
        websiteButton = (Button)findViewById(R.id.buttonJmw);
        weatherButton = (Button)findViewById(R.id.buttonJmtq);
        webView = (WebView)findViewById(R.id.webViewWb);
        
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before any page is loaded, so the fallback page can run scripts.
        webSettings.setJavaScriptEnabled(true);
        
        try {
            ActivityInvokeAPI.openUserInfoByUid(this, "YOUR_WEIBO_UID");
            // This is reached only if the SDK call did not throw; the activity then closes and the
            // WebView is never loaded.
            finish(); // 启动成功就finish
        } catch (Exception e) { // 打开失败时改用网页
            if (isNetworkAvailable()) {
                loadPage("http://weibo.cn/example_account");
            } else {
                NetworkUtils.showNoNetworkDialog(this);
            }            
        }
        
        websiteButton.setOnClickListener(new SiteWeiboClickListener(this));
        weatherButton.setOnClickListener(new WeatherWeiboClickListener(this));
        
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this); 
        MobclickAgent.onResume(this);
    }
    
}
