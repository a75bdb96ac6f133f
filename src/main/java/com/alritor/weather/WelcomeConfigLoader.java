/*
 * Background fetch of the welcome screen settings. It builds a welcome query from baseUrl and
 * versionCode, downloads it with jsoup, and reads isGet, begin, end, src and isLock from the JSON
 * "welcome" object into a five-slot array. The src value is also copied to the static
 * MainActivity.welcomeImageUrl. The array is always posted to welcomeHandler. It is all "-1" when
 * there is no network and all "-2" when the server is unreachable or the download fails.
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

final class WelcomeConfigLoader extends Thread {
	final MainActivity activity;
	String pageText;
	String values[] = new String[5];
	Document document;

	WelcomeConfigLoader(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		Message msg;
		if (!activity.isNetworkAvailable()) {
			for (int i = 0; i < values.length; i++) {
				values[i] = "-1";
			}
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(MainActivity.baseUrl);
			sb.append("vercode=");
			sb.append(MainActivity.versionCode);
			sb.append("&type=welcome");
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
			// document is still null after both the unreachable branch and an IOException, so both
			// end up as "-2".
			if (document == null) {
				for (int i = 0; i < values.length; i++) {
					values[i] = "-2";
				}
			} else {
				pageText = document.text().toString();
				try {
					JSONObject jso = new JSONObject(pageText)
							.getJSONObject("welcome");
					values[0] = jso.getString("isGet");
					values[1] = jso.getString("begin");
					values[2] = jso.getString("end");
					values[3] = jso.getString("src");
					values[4] = jso.getString("isLock");
					// This runs only after all five keys parsed, so a JSON error leaves
					// welcomeImageUrl at its previous value.
					MainActivity.welcomeImageUrl = values[3];
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		msg = Message.obtain();
		msg.obj = values;
		activity.welcomeHandler.sendMessage(msg);
	}
}
