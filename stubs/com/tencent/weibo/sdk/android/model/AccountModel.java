// Stand-in for the Tencent weibo SDK's AccountModel: the access token requests are made with.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
	public final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}
}
