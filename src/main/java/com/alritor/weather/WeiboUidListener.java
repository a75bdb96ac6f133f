/*
 * Parses the uid from a Weibo account response into the static userId, then sends message 1 to
 * uidHandler. On a parse error no message is sent.
 */
package com.alritor.weather;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboUidListener implements RequestListener {

	final ShareWeboActivity activity;

	WeiboUidListener(ShareWeboActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onComplete(String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			ShareWeboActivity.userId = jsonObj.getLong("uid");
			activity.uidHandler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Request errors and I/O failures are ignored, so neither userId nor the follow-up message is
	 * produced in those cases.
	 */
	@Override
	public final void onError(WeiboException e) {

	}

	@Override
	public final void onIOException(IOException e) {

	}

}
