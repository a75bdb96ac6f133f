/*
 * Finishes the weibo SSO started from ShareChoiceListener. It builds an access token from the
 * returned bundle. Only if that token is valid does it save the token and expiry time under
 * JMWEATHER_WEIBO and open ShareWeboActivity. Errors, exceptions and cancellation do nothing.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class WeiboAuthCallback implements WeiboAuthListener {

    final MainActivity activity;
    
	WeiboAuthCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		activity.accessToken = new Oauth2AccessToken(token, expires_in);
		// If the new token fails isSessionValid, nothing is saved and no share screen opens,
		// although activity.accessToken already holds the new object.
		if (activity.accessToken.isSessionValid()) {
			// 保存token
			Oauth2AccessToken accessToken = activity.accessToken;
			// The editor changes only token and expiresTime, and any other keys in that
			// preferences file are kept as they are.
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					"JMWEATHER_WEIBO", Context.MODE_APPEND).edit();
			editor.putString("token", accessToken.getToken());
			editor.putLong("expiresTime", accessToken.getExpiresTime());
			editor.commit();
			Intent intent = new Intent(activity, ShareWeboActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public final void onError(WeiboDialogError e) {
		// 在webview跳转weibo出现错误时(errorcode)
	}

	@Override
	public final void onCancel() {
		// 在用户点击“取消”按钮时触发
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		// 在发生错误时触发
	}
}
