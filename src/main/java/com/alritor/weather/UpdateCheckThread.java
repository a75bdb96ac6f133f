/*
 * Checks in the background for a newer app version and always ends by posting a four-slot String
 * array to activity.handler. With no network every slot is "-1". If the probe URL is unreachable
 * or the fetch yields no document, every slot is "-2". Otherwise slots 0-3 hold verName, verCode,
 * downURL and UpdateInfo from the response's "version" object.
 */
package com.alritor.weather;

import android.os.Message;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.alritor.util.AppUpdater;
import com.alritor.util.NetworkUtils;

final class UpdateCheckThread extends Thread {

	final WelcomeActivity activity;

	UpdateCheckThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	String[] updateValues = new String[4]; // 存储更新信息的数组

	String responseText;
	Document document;

	public final void run() {

		super.run();

		// 检查网络连接再做后面的工作
		if (!activity.isNetworkAvailable()) {
			for (int i = 0; i < updateValues.length; i++) {
				updateValues[i] = "-1";
			}
		} else// 网络正常
		{
			// 和服务器连接
			Connection connection = Jsoup
					.connect("http://s1.tq.example/server/?vercode="
							+ AppUpdater.getVersionCode(activity) + "&type=update");
			try {
				// The server is probed first, so a down server gives "-2" without waiting out the
				// 100-second fetch timeout.
				if (NetworkUtils
						.isUrlReachable("http://s1.tq.example/server/exist.jpg")) {
					connection.timeout(100000);
					document = connection.get();

				} else {
					for (int i = 0; i < updateValues.length; i++) {
						updateValues[i] = "-2";
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Also covers the IOException path, which leaves document null.
			if (document == null) {
				for (int i = 0; i < updateValues.length; i++) {
					updateValues[i] = "-2";
				}
			} else// 无服务器错误再进行后面的工作
			{
				// 开始对返回的内容进行解析的工作

				responseText = document.text();
				// A JSONException leaves the slots unset, so the message then carries nulls.
				try {
					JSONObject jsonObject = new JSONObject(responseText);
					jsonObject = jsonObject.getJSONObject("version");
					updateValues[0] = jsonObject.getString("verName");
					updateValues[1] = jsonObject.getString("verCode");
					updateValues[2] = jsonObject.getString("downURL");
					updateValues[3] = jsonObject.getString("UpdateInfo");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Sending from this thread hands the array over to the handler's looper thread.
		Message message = Message.obtain();
		message.obj = updateValues;
		activity.handler.sendMessage(message);
	}
}
