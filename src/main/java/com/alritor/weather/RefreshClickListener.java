/*
 * Manual refresh button that logs a refresh event, flags the load as user-initiated and starts a
 * WeatherLoader thread.
 */
package com.alritor.weather;

import android.view.View;

import com.baidu.mobstat.StatService;

final class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    RefreshClickListener(final MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		StatService.onEvent(activity, "refresh", "刷新天气", 1);
		// Set before the loader starts so that WeatherDataHandler shows error dialogs or the 已更新
		// toast, and clears the flag after success.
		activity.manualRefresh = true; // 更新标记
		new WeatherLoader(activity).start();
	}
}
