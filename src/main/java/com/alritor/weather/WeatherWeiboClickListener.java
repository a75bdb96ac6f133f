/*
 * Like the site click handler but for another fixed page; it sets the static loading text before
 * checking connectivity, so the text changes even when the no-network dialog is shown instead.
 */
package com.alritor.weather;

import android.view.View;

import com.alritor.util.NetworkUtils;

final class WeatherWeiboClickListener implements View.OnClickListener {

	final WeiboMessageActivity activity;

	WeatherWeiboClickListener(WeiboMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		WeiboMessageActivity.loadingMessage = "正在打开示例天气微博……";
		if (activity.isNetworkAvailable()) {
			activity.loadPage("http://weibo.cn/exampleweather");
		} else {
			NetworkUtils.showNoNetworkDialog(activity);
		}

	}

}
