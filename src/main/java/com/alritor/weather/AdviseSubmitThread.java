/*
 * Runs on its own thread. It encodes the shared feedback pairs as one form body, posts that body,
 * and reports the outcome as message 1 or 0 to the activity's handler.
 */
package com.alritor.weather;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

/**
 * 以表单POST提交反馈(AdviseActivity.adviseList)到adviseUrl；服务器接受时发送1，否则发送0。
 */
final class AdviseSubmitThread extends Thread {
	final AdviseActivity activity;

	AdviseSubmitThread(final AdviseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		int result = 0;
		try {
			StringBuilder form = new StringBuilder();
			for (Object item : AdviseActivity.adviseList) {
				NameValuePair pair = (NameValuePair) item;
				// The separator goes before every pair except the first. For example, pairs advise
				// "a b" and email "x" give the body advise=a+b&email=x.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(activity.adviseUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				result = 1;
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is sent after the try block, so the activity always gets an answer. Any exception,
		// including a failed connect, leaves result at 0.
		activity.handler.sendEmptyMessage(result);
	}
}
