// Stand-in for the Tencent weibo SDK's WeiboAPI: accepts a post of the signed-in local account and answers it.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WeiboAPI {
	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultClass, int requestType) {
		// In this stub, location, format, the flags, resultClass and requestType are ignored and
		// nothing is sent, unlike the SDK's WeiboAPI, which posts to Tencent Weibo.
		answer(account, new JSONObject(post(content)), callback);
	}

	public void addPic(Context context, String content, String format, double longitude, double latitude,
			Bitmap pic, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultClass, int requestType) {
		// The picture is sent as PNG; its size in bytes comes back with the post.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		pic.compress(Bitmap.CompressFormat.PNG, 100, png);
		Map<String, Object> post = post(content);
		post.put("pic_size", png.size());
		answer(account, new JSONObject(post), callback);
	}

	private static Map<String, Object> post(String content) {
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("id", System.currentTimeMillis());
		post.put("text", content);
		return post;
	}

	// On the main thread: a successful result holding {"data": data} for a signed-in token, an
	// expired one without a token.
	static void answer(AccountModel account, JSONObject data, HttpCallback callback) {
		ModelResult result;
		if (account.accessToken.equals("")) {
			result = new ModelResult(false, true, "未授权", new JSONObject());
		} else {
			result = new ModelResult(true, false, null, new JSONObject(Collections.singletonMap("data", data)));
		}
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
	}
}
