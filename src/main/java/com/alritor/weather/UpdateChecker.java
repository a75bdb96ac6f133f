/*
 * Background version check against the server. It builds an update query from MainActivity.baseUrl
 * and versionCode, downloads it with jsoup, and fills a four-slot array from the JSON "version"
 * object: name, code, download URL and update text. The array is always posted to
 * activity.updateHandler. Every slot holds "-1" when there is no network, and "-2" when the server
 * is unreachable or the download fails.
 */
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
			// When an update is already flagged, noticeHandler gets that flag as its message
			// object before the request starts.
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
			Connection connection = Jsoup.connect(sb.toString());
			try {
				if (NetworkUtils.isUrlReachable(MainActivity.serverUrl)) {
					connection.timeout(100000);
					document = connection.get();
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
				// Reached both after the unreachable branch and after an IOException from get(),
				// because document is still null in either case.
				for (int i = 0; i < values.length; i++) {
					values[i] = "-2";
				}
			} else {
				pageText = document.text();
				try {
					JSONObject versionJson = new JSONObject(pageText)
							.getJSONObject("version");
					values[0] = versionJson.getString("verName");
					values[1] = versionJson.getString("verCode");
					values[2] = versionJson.getString("downURL");
					values[3] = versionJson.getString("UpdateInfo");
				} catch (JSONException e) {
					// A missing key leaves the slots before it filled and the later ones null, and
					// that partly filled array is still posted.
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
