// Stand-in for the Tencent weibo SDK's WeiboToken: a signed-in account's token, its lifetime in seconds and its open id.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
	public String accessToken;
	public long expiresIn;
	public String openID;
}
