/*
 * Fetches weather data for UpdateService on a background thread, fills a 46-slot String array,
 * saves it through WeatherPrefsWriter and posts it to service.updateHandler. The request and probe
 * URLs come from static fields of UpdateService. The sentinels match the update check: every slot
 * is "-1" with no network, and "-2" when the probe fails or no document is fetched. The layout is
 * fixed by array index, not by the order of keys in the JSON.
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
import com.alritor.util.WeatherPrefsWriter;

/**
 * @description 用于异步下载最新天气数据的线程
 */

final class WeatherInfoLoader extends Thread {
	final UpdateService service;

	WeatherInfoLoader(UpdateService service) {
		this.service = service;
	}

	/**
	 * Slots 25-29 come from weatherinfo1; slots 0-24 and 30-45 come from weatherinfo2.
	 */
	String[] weatherValues = new String[46];// 存储天气信息的数组

	String responseText;
	Document document;

	public final void run() {
		super.run();
		if (!service.isNetworkAvailable()) {
			for (int i = 0; i < weatherValues.length; i++) {
				weatherValues[i] = "-1";
			}
		} else {
			Connection connection = Jsoup.connect(UpdateService.requestUrl);
			try {
				// Probing first avoids the 100-second timeout when the server is down.
				if (NetworkUtils
						.isUrlReachable(UpdateService.existUrl)) {
					connection.timeout(100000);
					document = connection.get();
				} else {
					for (int i = 0; i < weatherValues.length; i++) {
						weatherValues[i] = "-2";
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A null document here means either the probe failed or get() threw.
			if (document == null) {
				for (int i = 0; i < weatherValues.length; i++) {
					weatherValues[i] = "-2";
				}
			} else {
				responseText = document.text();
				try {
					JSONObject jsonObject = new JSONObject(responseText);
					// The keys temp, WD, WS, SD and time go to slots 25-29.
					jsonObject = jsonObject.getJSONObject("weatherinfo1");
					weatherValues[25] = jsonObject.getString("temp");
					weatherValues[26] = jsonObject.getString("WD");
					weatherValues[27] = jsonObject.getString("WS");
					weatherValues[28] = jsonObject.getString("SD");
					weatherValues[29] = jsonObject.getString("time");

					// The response is parsed again because jsonObject now points at weatherinfo1,
					// and the root is needed to reach weatherinfo2.
					jsonObject = new JSONObject(responseText);
					jsonObject = jsonObject.getJSONObject("weatherinfo2");
					weatherValues[0] = jsonObject.getString("city");
					weatherValues[1] = jsonObject.getString("date_y");
					weatherValues[2] = jsonObject.getString("week");
					weatherValues[3] = jsonObject.getString("fchh");
					weatherValues[4] = jsonObject.getString("temp1");
					weatherValues[5] = jsonObject.getString("temp2");
					weatherValues[6] = jsonObject.getString("temp3");
					weatherValues[7] = jsonObject.getString("temp4");
					weatherValues[8] = jsonObject.getString("weather1");
					weatherValues[9] = jsonObject.getString("weather2");
					weatherValues[10] = jsonObject.getString("weather3");
					weatherValues[11] = jsonObject.getString("weather4");
					weatherValues[12] = jsonObject.getString("img_title1");
					// fchh chooses the image titles for slots 13-15: an hour from 8 to 17 takes
					// img_title3, 5 and 7; any other hour, e.g. 18 or 6, takes img_title2, 4 and
					// 6.
					if (Integer.valueOf(weatherValues[3]) < 18
							&& Integer.valueOf(weatherValues[3]) >= 8) {
						weatherValues[13] = jsonObject.getString("img_title3");
						weatherValues[14] = jsonObject.getString("img_title5");
						weatherValues[15] = jsonObject.getString("img_title7");
					} else {
						weatherValues[13] = jsonObject.getString("img_title2");
						weatherValues[14] = jsonObject.getString("img_title4");
						weatherValues[15] = jsonObject.getString("img_title6");
					}
					weatherValues[16] = jsonObject.getString("wind1");
					weatherValues[17] = jsonObject.getString("wind2");
					weatherValues[18] = jsonObject.getString("wind3");
					weatherValues[19] = jsonObject.getString("wind4");
					weatherValues[20] = jsonObject.getString("fl1");
					weatherValues[21] = jsonObject.getString("fl2");
					weatherValues[22] = jsonObject.getString("fl3");
					weatherValues[23] = jsonObject.getString("fl4");
					weatherValues[24] = jsonObject.getString("index_d");
					weatherValues[30] = jsonObject.getString("index_uv");
					weatherValues[31] = jsonObject.getString("cityid");
					weatherValues[32] = jsonObject.getString("temp5");
					weatherValues[33] = jsonObject.getString("temp6");
					// Slots 34-41 always take titles 2, 4, 6 and 8-12, whatever the fchh choice
					// above.
					weatherValues[34] = jsonObject.getString("img_title2");
					weatherValues[35] = jsonObject.getString("img_title4");
					weatherValues[36] = jsonObject.getString("img_title6");
					weatherValues[37] = jsonObject.getString("img_title8");
					weatherValues[38] = jsonObject.getString("img_title9");
					weatherValues[39] = jsonObject.getString("img_title10");
					weatherValues[40] = jsonObject.getString("img_title11");
					weatherValues[41] = jsonObject.getString("img_title12");
					weatherValues[42] = jsonObject.getString("wind5");
					weatherValues[43] = jsonObject.getString("wind6");
					weatherValues[44] = jsonObject.getString("fl5");
					weatherValues[45] = jsonObject.getString("fl6");								

					// Saved only after every key has parsed; a JSONException skips the save, but
					// the message is still sent with whatever slots were filled.
					WeatherPrefsWriter.saveWeather(service, weatherValues);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Sent on every path, so sentinel, partial and full arrays all reach updateHandler.
		Message message = Message.obtain();
		message.obj = weatherValues;
		service.updateHandler.sendMessage(message);
	}
}
