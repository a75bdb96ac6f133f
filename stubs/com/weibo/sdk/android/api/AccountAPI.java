// Stand-in for the Sina weibo SDK's AccountAPI: the signed-in local account's uid.
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountAPI {
	private final Oauth2AccessToken token;

	public AccountAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void getUid(RequestListener listener) {
		try {
			// Read from the token, with no request to the weibo server as in the SDK.
			complete(listener, new JSONObject(Collections.singletonMap("uid", uidOf(token))));
		} catch (WeiboException e) {
			error(listener, e);
		}
	}

	// The uid SsoHandler.authorize put at the token's start; only for a valid session.
	static long uidOf(Oauth2AccessToken token) throws WeiboException {
		if (!token.isSessionValid()) {
			throw new WeiboException("未登录");
		}
		try {
			return Long.parseLong(token.getToken().split("\\.")[0]);
		} catch (NumberFormatException e) {
			throw new WeiboException("无效的token");
		}
	}

	// A local account's uid and screen name.
	static JSONObject user(long uid) {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("id", uid);
		user.put("screen_name", "用户" + uid);
		return new JSONObject(user);
	}

	// Answers arrive on the main thread.
	static void complete(RequestListener listener, JSONObject answer) {
		// The SDK calls listeners on its own request thread instead.
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer.toString()));
	}

	static void error(RequestListener listener, WeiboException e) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onError(e));
	}

	static void ioError(RequestListener listener, IOException e) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onIOException(e));
	}
}
