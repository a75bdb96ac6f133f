/*
 * Downloads welcome-screen settings for UpdateService on a background thread and posts a five-slot
 * String array to service.notifyHandler. With no network every slot is "-1". If the probe URL is
 * unreachable or no document is fetched, every slot is "-2". Otherwise the slots hold isGet,
 * begin, end, src and isLock from the "welcome" object.
 */
package com.alritor.weather;

import android.os.Message;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.alritor.util.NetworkUtils;

/**
 * @description 用于异步下载欢迎界面信息的线程
 */

final class WelcomeInfoLoader extends Thread {
	final UpdateService service;

	WelcomeInfoLoader(UpdateService service) {
		this.service = service;
	}

	String[] welcomeValues = new String[5];// 存储界面信息的数组

	String responseText;
	Document document;

	public final void run() {
		super.run();

		// 检查网络连接再做后面的工作
		if (!service.isNetworkAvailable()) {
			for (int i = 0; i < welcomeValues.length; i++) {
				welcomeValues[i] = "-1";
			}
		} else {// 网络正常
			// 和服务器连接
			Connection connection = Jsoup.connect(UpdateService.serverUrl + "vercode="
					+ UpdateService.versionCode + "&type=welcome");
			// The query is serverUrl plus the installed versionCode and type=welcome; the probe
			// runs first so an unreachable server skips the 100-second fetch.
			try {
				boolean b = NetworkUtils
						.isUrlReachable(UpdateService.existUrl);
				if (b) {
					connection.timeout(100000);
					document = connection.get();
				} else {
					for (int i = 0; i < welcomeValues.length; i++) {
						welcomeValues[i] = "-2";
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			if (document == null) {
				for (int i = 0; i < welcomeValues.length; i++) {
					welcomeValues[i] = "-2";
				}
			} else// 无服务器错误再进行后面的工作
			{
				// 开始对返回的内容进行解析的工作
				responseText = document.text().toString();
				try {
					JSONObject jsonObject = new JSONObject(responseText);
					jsonObject = jsonObject.getJSONObject("welcome");
					welcomeValues[0] = jsonObject.getString("isGet");
					welcomeValues[1] = jsonObject.getString("begin");
					welcomeValues[2] = jsonObject.getString("end");
					welcomeValues[3] = jsonObject.getString("src");
					welcomeValues[4] = jsonObject.getString("isLock");
					// lastUrl is updated only when all five keys parse; on a JSONException it
					// keeps its old value and the unset slots stay null.
					UpdateService.lastUrl = welcomeValues[3];
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Posted on every path, including both sentinel cases.
		Message message = Message.obtain();
		message.obj = welcomeValues;
		service.notifyHandler.sendMessage(message);
	}
}
