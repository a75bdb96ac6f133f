// Stand-in for the Tencent weibo SDK's AuthHelper: auth signs a new local account in at once.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

import java.util.UUID;

public class AuthHelper {
	// 30 days, in seconds.
	private static final long EXPIRES_IN = 30L * 24 * 3600;
	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
		// appId and appSecret are ignored in this stub; only the listener is kept.
		listener = authListener;
	}

	// The token starts with the account's open id, which UserAPI reads back. The registered
	// listener hears of it before auth returns.
	public static void auth(Context context, String name) {
		WeiboToken token = new WeiboToken();
		token.openID = UUID.randomUUID().toString().substring(0, 8);
		token.accessToken = token.openID + "." + UUID.randomUUID();
		token.expiresIn = EXPIRES_IN;
		listener.onAuthPassed("用户" + token.openID, token);
	}
}
