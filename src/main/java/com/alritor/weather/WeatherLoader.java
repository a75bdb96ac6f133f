/*
 * Background fetch of the main weather data. Once the server answers a reachability check, it
 * requests activity.requestUrl with jsoup. It reads current conditions from the JSON
 * "weatherinfo1" object and the forecast from "weatherinfo2" into a 46-slot array. A fully parsed
 * array is saved through WeatherPrefsWriter.saveWeather, and weatherDoneHandler is then signalled.
 * In every case the array is finally posted to weatherHandler. It is all "-1" when there is no
 * network and all "-2" when the server is unreachable or the download fails.
 */
package com.alritor.weather;

import android.os.Message;

import com.alritor.util.NetworkUtils;
import com.alritor.util.WeatherPrefsWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class WeatherLoader extends Thread {
	final MainActivity activity;
	String pageText;
	/**
	 * The slot layout is fixed by the indices below: 25–29 hold current conditions, while 0–24 and
	 * 30–45 hold forecast fields. Readers of the array depend on these positions.
	 */
	String values[] = new String[46];
	Document document;

	WeatherLoader(MainActivity activity) {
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
			// For a manual refresh, loadingHandler gets the flag as its message object before the
			// slow request begins.
			if (activity.manualRefresh) {
				msg = Message.obtain();
				msg.obj = activity.manualRefresh;
				activity.loadingHandler.sendMessage(msg);
			}
			Connection connection = Jsoup.connect(activity.requestUrl);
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
				// since document is still null in either case. This is how a failed download
				// becomes "-2".
				for (int j = 0; j < values.length; j++) {
					values[j] = "-2";
				}
			} else {
				pageText = document.text();
				try {
					// Current conditions are read first. A missing key there throws before any
					// forecast slot is filled, leaving those slots null.
					JSONObject currentInfo = new JSONObject(pageText)
							.getJSONObject("weatherinfo1");
					values[25] = currentInfo.getString("temp");
					values[26] = currentInfo.getString("WD");
					values[27] = currentInfo.getString("WS");
					values[28] = currentInfo.getString("SD");
					values[29] = currentInfo.getString("time");
					// The same page text is parsed a second time to reach the forecast object.
					JSONObject forecastInfo = new JSONObject(pageText)
							.getJSONObject("weatherinfo2");
					values[0] = forecastInfo.getString("city");
					values[1] = forecastInfo.getString("date_y");
					values[2] = forecastInfo.getString("week");
					values[3] = forecastInfo.getString("fchh");
					values[4] = forecastInfo.getString("temp1");
					values[5] = forecastInfo.getString("temp2");
					values[6] = forecastInfo.getString("temp3");
					values[7] = forecastInfo.getString("temp4");
					values[8] = forecastInfo.getString("weather1");
					values[9] = forecastInfo.getString("weather2");
					values[10] = forecastInfo.getString("weather3");
					values[11] = forecastInfo.getString("weather4");
					values[12] = forecastInfo.getString("img_title1");
					values[13] = forecastInfo.getString("img_title3");
					values[14] = forecastInfo.getString("img_title5");
					values[15] = forecastInfo.getString("img_title7");
					values[16] = forecastInfo.getString("wind1");
					values[17] = forecastInfo.getString("wind2");
					values[18] = forecastInfo.getString("wind3");
					values[19] = forecastInfo.getString("wind4");
					values[20] = forecastInfo.getString("fl1");
					values[21] = forecastInfo.getString("fl2");
					values[22] = forecastInfo.getString("fl3");
					values[23] = forecastInfo.getString("fl4");
					values[24] = forecastInfo.getString("index_d");
					values[30] = forecastInfo.getString("index_uv");
					values[31] = forecastInfo.getString("cityid");
					values[32] = forecastInfo.getString("temp5");
					values[33] = forecastInfo.getString("temp6");
					values[34] = forecastInfo.getString("img_title2");
					values[35] = forecastInfo.getString("img_title4");
					values[36] = forecastInfo.getString("img_title6");
					values[37] = forecastInfo.getString("img_title8");
					values[38] = forecastInfo.getString("img_title9");
					values[39] = forecastInfo.getString("img_title10");
					values[40] = forecastInfo.getString("img_title11");
					values[41] = forecastInfo.getString("img_title12");
					values[42] = forecastInfo.getString("wind5");
					values[43] = forecastInfo.getString("wind6");
					values[44] = forecastInfo.getString("fl5");
					values[45] = forecastInfo.getString("fl6");
					// Saving and the done signal run only when every getString succeeded. A
					// missing key skips both, yet the partly filled array is still posted below.
					WeatherPrefsWriter.saveWeather(activity, values);
					activity.weatherDoneHandler.sendEmptyMessage(1);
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
		activity.weatherHandler.sendMessage(msg);
	}

}
