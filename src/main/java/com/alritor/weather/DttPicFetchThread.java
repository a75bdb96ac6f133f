package com.alritor.weather;

import android.os.Message;

import com.alritor.util.NetworkUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Fetches msgUrl as text and reads weatherpic.pic from it. It always posts exactly one message to
 * loadHandler, even on failure.
 */
final class DttPicFetchThread extends Thread {

	final ShowDttActivity activity;

	DttPicFetchThread(ShowDttActivity activity) {
		this.activity = activity;
	}

	// results[0]: picture URL, or "-1" for no network, "-2" for server failure
	String[] results = new String[1];
	String html;
	Document doc = null;

	@Override
	public void run() {
		super.run();

		if (!this.activity.isNetworkAvailable()) {
			for (int i = 0; i < this.results.length; i++) {
				this.results[i] = "-1";
			}
		} else {

			Connection conn = Jsoup.connect(this.activity.msgUrl);
			try {
				// existUrl is probed first. If it is unreachable, no request is made and
				// doc stays null.
				if (NetworkUtils.isUrlReachable(this.activity.existUrl)) {
					// The timeout is in milliseconds: 100000 ms is 100 seconds.
					conn.timeout(100000);
					this.doc = conn.get();
				} else {
					for (int i = 0; i < this.results.length; i++) {
						this.results[i] = "-2";
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// doc is null both when the probe fails and when get throws, so both cases end as
			// "-2".
			if (doc == null) {
				for (int i = 0; i < this.results.length; i++) {
					this.results[i] = "-2";
				}
			} else {
				this.html = doc.text();

				try {
					JSONObject jsonObj = new JSONObject(this.html);
					JSONObject picObj = jsonObj.getJSONObject("weatherpic");
					this.results[0] = picObj.getString("pic");
					// An empty pic value is reported as a server failure.
					if (this.results[0] == null || this.results[0].equals("")) {
						this.results[0] = "-2";
					}

				} catch (JSONException e) {
					// A JSON error is reported as a server failure.
					e.printStackTrace();
					this.results[0] = "-2";
				}
			}
		}

		Message msg = Message.obtain();
		msg.obj = results;
		this.activity.loadHandler.sendMessage(msg);
	}

}
