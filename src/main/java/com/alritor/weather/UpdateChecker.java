package com.alritor.weather;

import android.os.Message;

import com.alritor.util.NetworkUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class UpdateChecker extends Thread {
	final MainActivity activity;
	String pageText;
	String values[] = new String[4];
	Document document;

	UpdateChecker(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 获取数据
		super.run();
		Message msg;
		if (!activity.isNetworkAvailable()) {
			for (int i = 0; i < values.length; i++) {
				values[i] = "-1";
			}
		} else {
			if (activity.isUpdating) {
				msg = Message.obtain();
				msg.obj = activity.isUpdating;
				activity.noticeHandler.sendMessage(msg);
			}
			StringBuilder sb = new StringBuilder();
			sb.append(MainActivity.baseUrl);
			sb.append("vercode=");
			sb.append(MainActivity.versionCode);
			sb.append("&type=update");
			Connection myConnection = Jsoup.connect(sb.toString());
			try {
				if (NetworkUtils.isUrlReachable(MainActivity.serverUrl)) {
					myConnection.timeout(100000);
					document = myConnection.get();
				} else {
					for (int i = 0; i < values.length; i++) {
						values[i] = "-2";
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// document为null时，全部置为-2
			if (document == null) {
				for (int i = 0; i < values.length; i++) {
					values[i] = "-2";
				}
			} else {
				pageText = document.text().toString();
				try {
					JSONObject jso = new JSONObject(pageText)
							.getJSONObject("version");
					values[0] = jso.getString("verName");
					values[1] = jso.getString("verCode");
					values[2] = jso.getString("downURL");
					values[3] = jso.getString("UpdateInfo");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// 准备Message
		msg = Message.obtain();
		// 设置数据
		msg.obj = values;
		// 发送信息
		activity.updateHandler.sendMessage(msg);
	}
}
