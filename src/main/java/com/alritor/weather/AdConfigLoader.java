/*
 * Background fetch of the ad switch. When the activity reports a network and the server answers a
 * reachability check, it downloads a page with jsoup, parses the page text as JSON and copies the
 * "isShow" value of the "ads" object into the static MainActivity.showAds flag. Nothing is posted
 * back to the activity. Failures only print a stack trace and leave showAds unchanged.
 */
package com.alritor.weather;

import com.alritor.util.NetworkUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class AdConfigLoader extends Thread {
	final MainActivity activity;
	String pageText;
	String values[] = new String[1];
	Document document;

	AdConfigLoader(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		if (activity.isNetworkAvailable()) {
			Connection myConnection = Jsoup
					.connect("http://s1.server.example/server/?vercode=3&type=jmads");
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
			// document stays null if the server is unreachable or get() throws, so parsing is
			// skipped.
			if (document != null) {
				pageText = document.text();
				try {
					JSONObject ads = new JSONObject(pageText).getJSONObject("ads");
					values[0] = ads.getString("isShow");
					// Boolean.valueOf gives true only for "true" in any letter case, so any other
					// non-empty text turns ads off.
					if (values[0] != null && !"".equals(values[0]))
						MainActivity.showAds = Boolean.valueOf(values[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
