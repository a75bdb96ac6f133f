/*
 * Shows the single-station radar picture for the city saved in the CONFIG preferences. onCreate
 * builds the title from the saved name and the request URL from the saved code, sets requestUrl
 * and isBig, and starts DzldpicLoadThread with this activity. The thread and DzldPicHandler both
 * receive the activity itself, so they reach its package-visible fields and views, and
 * markDownloadDone sets downloadDone from the loading thread. The static dzldBitmap is what
 * ShowPicActivity reads through getDzldBitmap when it is opened with isDzld true.
 */
package com.alritor.weather;

import android.app.Activity;
import android.content.SharedPreferences;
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
* 单站雷达图activity
*/
public class ShowDzldpicAcivity extends Activity {
    private String serverUrl = "http://s1.forecast.example/server/?";
    private TextView titleView;
    TextView timeView;
    ImageView picView;
    private ImageView settingButton; 
    private RelativeLayout bottomLayout;
    String picUrl;
    String requestUrl;
    String existUrl = "http://s1.forecast.example/server/exist.jpg";
    private String cityRequestUrl;
    boolean isBig;
    boolean downloadDone = false; // 标识图片是否下载完成
    
    private SharedPreferences prefs;
    private String title;
    /**
     * Static, so it outlives this activity and ShowPicActivity can read it after being started
     * from here.
     */
    public static Bitmap dzldBitmap = null; // 放大预览用图片
    Handler handler = new DzldPicHandler(this); // 处理消息的Handler
    
    public static Bitmap getDzldBitmap() {
        return dzldBitmap;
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
        // Calls getActiveNetworkInfo twice; when there is no active network the first call gives
        // null and the result is false.
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_dzldpic);   
        
        /*
         * 初始化
         */
        prefs = getSharedPreferences("CONFIG", MODE_PRIVATE); // 参数存放文件
        // With no saved name the default city text is used; the same file supplies dzldCode,
        // defaulting to beijing, for the city parameter below.
        title = prefs.getString("dzldName", "首都") + "单站雷达"; // 如“首都单站雷达”
        cityRequestUrl = serverUrl 
                + "vercode=3&type=weatherpic&pictype=dzld&city="
                + prefs.getString("dzldCode", "beijing");
        
        // 显示广告
        bottomLayout = (RelativeLayout)findViewById(R.id.show_bottom);
        if (MainActivity.showAds) {
            AdView adView = new AdView(this);
            bottomLayout.addView(adView);
        }  
    
        titleView = (TextView)findViewById(R.id.textViewTitle); // 标题view
        timeView = (TextView)findViewById(R.id.textViewTime); // 时间view
        settingButton = (ImageView)findViewById(R.id.imageSetting);
        picView = (ImageView)findViewById(R.id.imageViewPic); // 图片view
        
        
        // 加载图片
        titleView.setText(title);                
        // requestUrl and isBig are set before start(), and Thread.start orders these writes before
        // anything the new thread runs, so the thread sees them.
        requestUrl = cityRequestUrl;
        isBig = false;
        new DzldpicLoadThread(this).start();
       
        settingButton.setOnClickListener(new DzldBackListener(this));
        picView.setOnClickListener(new DzldpicClickListener(this)); // 图片监听器，放大预览图片
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back press finishes, and repeats from holding the key are ignored;
            // the slide transition is set right after finish() so it replaces the default exit
            // animation.
            finish();
            overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
        }
        return false;
    }
    
    /**
     * 统计
     */
    @Override
    public void onPause() {
        super.onPause();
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
