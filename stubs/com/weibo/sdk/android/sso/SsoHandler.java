// Stand-in for the Sina weibo SDK's SsoHandler: authorize signs a new local account in at once.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
	// 30 days, in seconds.
	private static final long EXPIRES_IN = 30L * 24 * 3600;

	/**
	 * Keeps neither argument, unlike the SDK, which uses them to open sign-in.
	 */
	public SsoHandler(Activity activity, Weibo weibo) {
	}

	// The token starts with the account's uid, which AccountAPI.getUid reads back.
	public void authorize(WeiboAuthListener listener) {
		long uid = 1000000000L + new Random().nextInt(1000000000);
		Bundle values = new Bundle();
		values.putString("access_token", uid + "." + UUID.randomUUID());
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		listener.onComplete(values);
	}

	// Sign-in opens no screen, so no result comes back here.
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
