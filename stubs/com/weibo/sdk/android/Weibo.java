// Stand-in for the Sina weibo SDK's Weibo: the one client instance SsoHandler signs in with.
package com.weibo.sdk.android;

public class Weibo {
	private static final Weibo instance = new Weibo();

	private Weibo() {
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		// The key and URL are ignored here; the Sina SDK keeps them.
		return instance;
	}
}
