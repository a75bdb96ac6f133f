/*
 * On click, checks connectivity first; if online it sets the shared static loading text and loads
 * a fixed page in WeiboMessageActivity, otherwise it shows the no-network dialog.
 */
package com.alritor.weather;

import android.view.View;

import com.alritor.util.NetworkUtils;

final class SiteWeiboClickListener implements View.OnClickListener {
	final WeiboMessageActivity activity;

	SiteWeiboClickListener(WeiboMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.isNetworkAvailable()) {
			WeiboMessageActivity.loadingMessage = "正在打开示例网微博……";
			activity.loadPage("http://weibo.cn/examplesite");
		} else {
			NetworkUtils.showNoNetworkDialog(activity);
		}
	}
}
