package com.alritor.weather;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.alritor.util.NetworkUtils;

/**
 * Loads the picture JSON and bitmap off the UI thread. It always posts a three-element result:
 * "-1" in every slot means no network, and "-2" means the server was unreachable or gave no
 * picture.
 */
final class DzldpicLoadThread extends Thread {
	
	final ShowDzldpicAcivity activity;
	String jsonText;
	String[] results = new String[3];
	Document document;
	
	DzldpicLoadThread(ShowDzldpicAcivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		super.run();
		if (!activity.isNetworkAvailable()) { 
			//无网络信号弹出提示框
			for (int i = 0; i < results.length; i++)
				results[i] = "-1";
		} else {
				Connection con = Jsoup.connect(activity.requestUrl);
				try {
					if (NetworkUtils.isUrlReachable(activity.existUrl)) {
						// The timeout is in milliseconds, so 100000 allows 100 seconds.
						con.timeout(100000);
						document = con.get();
					} else {
						//弹出提示
						for (int i = 0; i < results.length; i++)
							results[i] = "-2";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				//如果没有连接上提示框
				if (document == null) {
					//弹出提示
					for (int i = 0; i < results.length; i++)
						results[i] = "-2";
				} else {
					jsonText = document.text();
					try {
						JSONObject root = new JSONObject(jsonText);
						JSONObject weatherInfo = root.getJSONObject("weatherpic");
						
						results[0] = weatherInfo.getString("time");
						results[1] = weatherInfo.getString("pic");
						results[2] = weatherInfo.getString("picBig");
						
						// When isBig is set, the big picture URL is used instead of the small
						// one.
						if (!activity.isBig) {
							activity.picUrl = results[1];
						} else {
							activity.picUrl = results[2];
						}
						InputStream inputStream = null;
						
						try {
							// An empty picture URL is reported the same way as an unreachable
							// server.
							if (activity.picUrl.equals("")) {
								for (int i = 0; i < results.length; i++)
									results[i] = "-2";
							}
							else {
								URL url = new URL(activity.picUrl);
								inputStream = url.openStream();
								
								activity.dzldBitmap = BitmapFactory.decodeStream(inputStream);
								// The download is marked done only when it decodes. A failed decode
								// still sends the time and URLs.
								if (activity.dzldBitmap != null) {
									//如果载入正常
									activity.markDownloadDone();
								}
							}
						} catch (Exception ex) {
							// A picture that fails to download is reported like an unreachable server.
							ex.printStackTrace();
							for (int i = 0; i < results.length; i++)
								results[i] = "-2";
						} finally {
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							}
						}
					} catch (JSONException e) {
						// A reply that is not the expected JSON is reported like an unreachable server.
						e.printStackTrace();
						for (int i = 0; i < results.length; i++)
							results[i] = "-2";
					}
				}
			}
		// This is sent on every path, so the handler also runs after failures.
		Message msg = Message.obtain();			
		msg.obj = results;
		activity.handler.sendMessage(msg);		
	}
}
