// Stand-in for the Tencent weibo SDK's UserAPI: the signed-in local account's nick.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONObject;

import java.util.Collections;

public class UserAPI {
	private final AccountModel account;

	public UserAPI(AccountModel account) {
		this.account = account;
	}

	// The nick is made from the open id AuthHelper.auth put at the token's start.
	public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> resultClass, int requestType) {
		String openID = account.accessToken.split("\\.")[0];
		WeiboAPI.answer(account, new JSONObject(Collections.singletonMap("nick", "用户" + openID)), callback);
	}
}
