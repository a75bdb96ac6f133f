// Stand-in for the Sina weibo SDK's WeiboException: a refused request.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	/**
	 * Takes only a message; the SDK's class also carries a status code.
	 */
	public WeiboException(String message) {
		super(message);
	}
}
