/*
 * Redraw sequencer: message 1 invalidates weatherChartView and schedules message 2 half a second
 * later, which invalidates wenduView. Other codes are ignored.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;

final class ViewRefreshHandler extends Handler {
    final MainActivity activity;
    
	ViewRefreshHandler(MainActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// postInvalidate queues the redraw on the view's UI thread instead of drawing
			// immediately.
			MainActivity.weatherChartView.postInvalidate();
			this.sendEmptyMessageDelayed(2, 500);
		} else if (msg.what == 2) {
			MainActivity.wenduView.postInvalidate();
		}
	}
}
