/*
 * Updates the picture screen from a result array whose first element is either an error code or a
 * publish time. The codes -2 and -1 show an error dialog, clear the image and set an error text.
 * Any other value is shown as the time, and the statically held bitmap is watermarked and
 * displayed.
 */
package com.alritor.weather;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.alritor.util.AssetBitmapLoader;
import com.alritor.util.NetworkUtils;
import com.alritor.util.ScreenshotHelper;

final class DzldPicHandler extends Handler {


	final ShowDzldpicAcivity activity;
	
	DzldPicHandler(ShowDzldpicAcivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		String[] params = (String[]) msg.obj;
		if (params[0] == "-2") {
			NetworkUtils.showServerErrorDialog(this.activity);
			this.activity.picView.setImageBitmap(null);
			this.activity.timeView.setText("无法连接到服务器，请返回重试！");
		} else if (params[0] == "-1") {
			NetworkUtils.showNoNetworkDialog(this.activity);
			this.activity.picView.setImageBitmap(null);
			this.activity.timeView.setText("网络错误，请检查网络连通性！");
		} else {
			// The bitmap lives in a static field on the activity. When it is null, the no-data
			// text is shown even though a time arrived.
			if (ShowDzldpicAcivity.dzldBitmap != null) {
				// An empty time clears the label instead of showing the prefix with nothing after
				// it.
				if (params[0].equals("")) {
					this.activity.timeView.setText("");
				} else {
					this.activity.timeView.setText("发布时间：  " +params[0]);
				}
				// The watermark is decoded from an asset and overlaid onto the bitmap, and the
				// result replaces the static field.
				Bitmap watermark = AssetBitmapLoader.loadXorBitmap(this.activity, "jmtq.dat");
				ShowDzldpicAcivity.dzldBitmap = ScreenshotHelper
						.overlayWatermark(watermark, ShowDzldpicAcivity.dzldBitmap);
				this.activity.picView.setImageBitmap(ShowDzldpicAcivity.dzldBitmap);
			} else {
				this.activity.picView.setImageBitmap(null);
				this.activity.timeView.setText("暂时无数据，请稍候再试！");
			}
		}

	}
}
