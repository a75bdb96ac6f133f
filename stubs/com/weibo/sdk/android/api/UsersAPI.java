// Stand-in for the Sina weibo SDK's UsersAPI: a local account's uid and screen name.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI {
	private final Oauth2AccessToken token;

	public UsersAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void show(long uid, RequestListener listener) {
		try {
			// Only a signed-in account may look users up.
			AccountAPI.uidOf(token);
			// Built locally, not fetched from the weibo server as in the SDK.
			AccountAPI.complete(listener, AccountAPI.user(uid));
		} catch (WeiboException e) {
			AccountAPI.error(listener, e);
		}
	}
}
