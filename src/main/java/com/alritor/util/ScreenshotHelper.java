/*
 * Builds watermarked bitmaps. Either a background or a view's drawing cache is copied into a new
 * ARGB_8888 bitmap of the same size, and the watermark is drawn over its bottom strip. The view
 * variant also saves the result as a JPEG under JmWeather/images.
 */
package com.alritor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

//截屏工具类
public final class ScreenshotHelper {
	private final static String rootDir = Environment.getExternalStorageDirectory() + "/JmWeather";
	
	public final static Bitmap overlayWatermark(final Bitmap watermark, final Bitmap background) {
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,  
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);  
        canvas.drawBitmap(background, 0, 0, null);  
        // The watermark's top edge sits 100 pixels above the bottom, for example at y=1180 on a
        // 1280-pixel-high image, and it is not scaled.
        canvas.drawBitmap(watermark, 0, height - 100, null);  
        canvas.save(Canvas.ALL_SAVE_FLAG);  
        canvas.restore();
        return bitmap;
	}
	
	public final static Bitmap captureViewWithWatermark(final Bitmap watermark, final View dstView) {
		// Turns on the drawing cache so that getDrawingCache returns a bitmap of the view's
		// current content.
		dstView.setDrawingCacheEnabled(true);
		dstView.buildDrawingCache();
		Bitmap bmp = dstView.getDrawingCache();
		Bitmap bitmap = null;
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);  
        canvas.drawBitmap(bmp, 0, 0, null);  
        canvas.drawBitmap(watermark, 0, height - 100, null);  
        canvas.save(Canvas.ALL_SAVE_FLAG);  
        canvas.restore();
		try {
			File dir = new File(rootDir + "/images");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The file name is the same every time, so a new capture replaces the previous one.
			// Write errors are only printed, and the bitmap is still returned.
			File file = new File(rootDir + "/images/jmweather.jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 88, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
