/*
 * Handles the Weibo user info response. It prints the raw response, reads screen_name and signals
 * nickHandler.
 */
package com.alritor.weather;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboUserNameListener implements
		RequestListener {

	
	final ShareWeboActivity activity;
	
	WeiboUserNameListener(ShareWeboActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onComplete(String response) {
		try {
			System.out.print(response);
			JSONObject jsonObj = new JSONObject(response);
			// screen_name goes to static nickName. Message 1 on nickHandler follows only
			// when parsing succeeds.
			ShareWeboActivity.nickName = jsonObj.getString("screen_name");
			this.activity.nickHandler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Request errors and I/O failures send no message, so the name view stays as it was.
	 */
	@Override
	public final void onError(WeiboException e) {
		
	}

	@Override
	public final void onIOException(IOException e) {
		
	}

}
