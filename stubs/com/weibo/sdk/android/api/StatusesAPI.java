// Stand-in for the Sina weibo SDK's StatusesAPI: accepts a post of the signed-in local account and answers it.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StatusesAPI {
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		try {
			// lat and lon are ignored here, unlike the SDK, which sends them with the post.
			AccountAPI.complete(listener, new JSONObject(post(content)));
		} catch (WeiboException e) {
			AccountAPI.error(listener, e);
		}
	}

	// A missing or unreadable picture file is reported through onIOException.
	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		try {
			Map<String, Object> post = post(content);
			post.put("pic_size", Files.readAllBytes(new File(file).toPath()).length);
			AccountAPI.complete(listener, new JSONObject(post));
		} catch (WeiboException e) {
			AccountAPI.error(listener, e);
		} catch (IOException e) {
			AccountAPI.ioError(listener, e);
		}
	}

	private Map<String, Object> post(String content) throws WeiboException {
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("id", System.currentTimeMillis());
		post.put("text", content);
		post.put("user", AccountAPI.user(AccountAPI.uidOf(token)));
		return post;
	}
}
