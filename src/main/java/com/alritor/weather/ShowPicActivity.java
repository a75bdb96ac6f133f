/*
 * Full-screen preview of a picture with zoom. onCreate takes the bitmap from ShowDzldpicAcivity
 * when the isDzld extra is true and from ShowWeatherpicAcivity otherwise, shows it, and hands the
 * activity to a touch listener and to zoom-in and zoom-out listeners. The matrix, point, distance,
 * scale and touchMode fields are package-visible, so those listeners can reach them. zoomControls
 * and zoomLevel are static, so they outlive a single instance.
 */
package com.alritor.weather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
* 预览activity
 */
public class ShowPicActivity extends Activity {
    
    ImageView imageView; 
    
    float oldDist;    
    float scaleX = 1f; 
    float scaleY = 1f;
    int touchMode = 0;
    
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();    
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    
    static ZoomControls zoomControls;
    static int zoomLevel = 0;
    private static Bitmap bitmap;
    
    @Override
    public void onBackPressed() { // 按下back
        // zoomLevel is static and would otherwise carry over into the next preview, so it is
        // cleared before finish().
        zoomLevel = 0;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_pic);
        Intent intent = getIntent();
        
        imageView = (ImageView) findViewById(R.id.imageView);
        zoomControls = (ZoomControls) findViewById(R.id.zoomControls);
        
        /*
         * 设置imageview图片
         */
        if (intent.getBooleanExtra("isDzld", false)) {
            bitmap = ShowDzldpicAcivity.getDzldBitmap();
        } else {
            // If no weather picture has been stored this is null, and the ImageView then shows
            // nothing.
            bitmap = ShowWeatherpicAcivity.getWeatherBitmap();
        }
        imageView.setImageBitmap(bitmap);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        /*
         * 设置缩放控件
         */
        zoomControls.setIsZoomInEnabled(true);
        zoomControls.setIsZoomOutEnabled(true);
        // Both zoom directions are enabled, but the controls start hidden.
        zoomControls.hide();
        
        imageView.setOnTouchListener(new PicTouchListener(this));
        zoomControls.setOnZoomInClickListener(new PicZoomInListener(this));
        zoomControls.setOnZoomOutClickListener(new PicZoomOutListener(this));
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
