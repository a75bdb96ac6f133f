/*
 * Shows one weather picture chosen by the caller. onCreate reads the title, msgURL and isBig
 * extras from the starting Intent, then starts WeatherpicLoadThread with this activity. The thread
 * and WeatherpicHandler receive the activity itself, so they reach msgUrl, isBig, picView and
 * timeView through package access, and markDownloadDone sets downloadDone from the thread. The
 * static weatherBitmap is what ShowPicActivity reads through getWeatherBitmap when its isDzld
 * extra is false.
 */
package com.alritor.weather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
* 天气图activity
 */
public class ShowWeatherpicAcivity extends Activity {
    private String baseUrl = "http://s1.forecast.example/server/";
    private TextView titleView;
    TextView timeView;
    ImageView picView;
    
    private RelativeLayout bottomLayout;
    
    /**
     * Instance field initializers run in declaration order, so baseUrl must stay declared above
     * this line; otherwise it would still be null here.
     */
    String existUrl = baseUrl + "exist.jpg";
    boolean isBig; // 判断是否是大图
    boolean downloadDone = false; // 标识图片是否下载完成
    String picUrl;
    public static Bitmap weatherBitmap = null; // 放大预览用图片
    String msgUrl;
    Handler handler = new WeatherpicHandler(this); // 处理消息的Handler
    
    public static Bitmap getWeatherBitmap() {
        return weatherBitmap;
    }
    
    // 图片已解码，标记下载完成(在加载线程中调用，不操作界面)
    final void markDownloadDone() {
        downloadDone = true;
    }

    /**
     * 网络判断
     */
    public final boolean isNetworkAvailable() {    
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);     
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_weatherpic);
        
        // 显示广告
        bottomLayout = (RelativeLayout)findViewById(R.id.show_bottom);
        if (MainActivity.showAds) {
            AdView adView = new AdView(this);
            bottomLayout.addView(adView);
        }
        
        titleView = (TextView)findViewById(R.id.textViewTitle); // 标题view
        timeView = (TextView)findViewById(R.id.textViewTime); // 时间view
        picView = (ImageView)findViewById(R.id.imageViewPic); // 图片view
        
        Intent intent = this.getIntent(); // 获得从其他类传递过来的Intent
        titleView.setText(intent.getStringExtra("title")); // 设置标题
        msgUrl = intent.getStringExtra("msgURL"); // 设置msgURL
        // A missing isBig extra means the small picture, while title and msgURL have no default
        // and are null when absent. All three are read before the loading thread starts.
        isBig = intent.getBooleanExtra("isBig", false); // 设置isBig
        
        // 开始加载图片
        new WeatherpicLoadThread(this).start();
        
        picView.setOnClickListener(new WeatherpicClickListener(this)); // 图片监听器
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes; the push transition is set right after finish() so
        // it replaces the default exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
        }
        return false;
    }
    
    /**
     * 统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are kept as a matched pair across onPause and
        // onResume.
        StatService.onPause(this);  
        MobclickAgent.onPause(this);
    }
    
    /**
     * 统计
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this); 
        MobclickAgent.onResume(this);
    }


}
