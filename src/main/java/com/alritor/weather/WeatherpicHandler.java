/*
 * Shows WeatherpicLoadThread's result on the activity's thread. The "-2" and "-1" markers in
 * results[0] clear the picture and show a server-error or no-network dialog and message. Any other
 * result stamps the downloaded bitmap with a watermark and shows it along with the publish time.
 */
package com.alritor.weather;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.alritor.util.AssetBitmapLoader;
import com.alritor.util.NetworkUtils;
import com.alritor.util.ScreenshotHelper;

final class WeatherpicHandler extends Handler {
	
	final ShowWeatherpicAcivity activity;
	
	WeatherpicHandler(ShowWeatherpicAcivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String[] results = (String[]) msg.obj;
		if (results[0] == "-2") {
			//弹出提示
			NetworkUtils.showServerErrorDialog(activity);
			
			activity.picView.setImageBitmap(null);
			activity.timeView.setText("无法连接到服务器，请返回重试！");
		} else if (results[0] == "-1") { //无网络信号弹出提示框
			NetworkUtils.showNoNetworkDialog(activity);
			
			activity.picView.setImageBitmap(null);
			activity.timeView.setText("网络错误，请检查网络连通性！");
		} else { //有网络信号，但未必连得上服务器
			// A normal result can still lack a bitmap when decoding returned null, so a no-data
			// message is shown then.
			if (!(activity.weatherBitmap == null)) {
				if (results[0].equals(""))
					activity.timeView.setText("");
				else
					activity.timeView.setText("发布时间：  " + results[0]);
				
				// The watermark is loaded from the asset "jmtq.dat", and the combined bitmap
				// replaces weatherBitmap before display.
				Bitmap waterMark = AssetBitmapLoader.loadXorBitmap(activity, "jmtq.dat");
				activity.weatherBitmap = ScreenshotHelper.overlayWatermark(waterMark, activity.weatherBitmap);
				activity.picView.setImageBitmap(activity.weatherBitmap);
			} else {
				activity.picView.setImageBitmap(null);
				activity.timeView.setText("暂时无数据，请稍候再试！");
			}
		}			
	}
}
