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
			if (activity.manualRefresh) {
				msg = Message.obtain();
				msg.obj = activity.manualRefresh;
				activity.loadingHandler.sendMessage(msg);
			}
			Connection myConnection = Jsoup.connect(activity.requestUrl);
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
				for (int j = 0; j < values.length; j++) {
					values[j] = "-2";
				}
			} else {
				pageText = document.text().toString();
				try {
					JSONObject jso1 = new JSONObject(pageText)
							.getJSONObject("weatherinfo1");
					values[25] = jso1.getString("temp");
					values[26] = jso1.getString("WD");
					values[27] = jso1.getString("WS");
					values[28] = jso1.getString("SD");
					values[29] = jso1.getString("time");
					JSONObject jso2 = new JSONObject(pageText)
							.getJSONObject("weatherinfo2");
					values[0] = jso2.getString("city");
					values[1] = jso2.getString("date_y");
					values[2] = jso2.getString("week");
					values[3] = jso2.getString("fchh");
					values[4] = jso2.getString("temp1");
					values[5] = jso2.getString("temp2");
					values[6] = jso2.getString("temp3");
					values[7] = jso2.getString("temp4");
					values[8] = jso2.getString("weather1");
					values[9] = jso2.getString("weather2");
					values[10] = jso2.getString("weather3");
					values[11] = jso2.getString("weather4");
					values[12] = jso2.getString("img_title1");
					values[13] = jso2.getString("img_title3");
					values[14] = jso2.getString("img_title5");
					values[15] = jso2.getString("img_title7");
					values[16] = jso2.getString("wind1");
					values[17] = jso2.getString("wind2");
					values[18] = jso2.getString("wind3");
					values[19] = jso2.getString("wind4");
					values[20] = jso2.getString("fl1");
					values[21] = jso2.getString("fl2");
					values[22] = jso2.getString("fl3");
					values[23] = jso2.getString("fl4");
					values[24] = jso2.getString("index_d");
					values[30] = jso2.getString("index_uv");
					values[31] = jso2.getString("cityid");
					values[32] = jso2.getString("temp5");
					values[33] = jso2.getString("temp6");
					values[34] = jso2.getString("img_title2");
					values[35] = jso2.getString("img_title4");
					values[36] = jso2.getString("img_title6");
					values[37] = jso2.getString("img_title8");
					values[38] = jso2.getString("img_title9");
					values[39] = jso2.getString("img_title10");
					values[40] = jso2.getString("img_title11");
					values[41] = jso2.getString("img_title12");
					values[42] = jso2.getString("wind5");
					values[43] = jso2.getString("wind6");
					values[44] = jso2.getString("fl5");
					values[45] = jso2.getString("fl6");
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
