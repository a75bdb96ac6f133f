/*
 * Rebuilds a Weibo OAuth2 access token from the JMWEATHER_WEIBO preferences. When nothing is
 * stored, the token string is empty and the expiry time is 0.
 */
package com.alritor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

//新浪微博工具类
public final class WeiboTokenStore {
	public final static Oauth2AccessToken loadToken(final Context context) {
		final Oauth2AccessToken token = new Oauth2AccessToken();
		final SharedPreferences preferences = context.getSharedPreferences("JMWEATHER_WEIBO", Context.MODE_APPEND);
		token.setToken(preferences.getString("token", ""));
		token.setExpiresTime(preferences.getLong("expiresTime", 0));
		return token;
	}
}
