/*
 * Applies the String array in msg.obj. On success it builds the Gregorian and lunar date texts,
 * marks late-evening publish times as yesterday and computes a cache expiry from the
 * update-interval setting. It then fills the views, mirrors the texts into weatherPrefs and
 * commits them in one go. Afterwards it clears manualRefresh, broadcasts jmtqTimeUpdate, starts
 * UpdateService and WelcomeConfigLoader, and starts UpdateChecker when auto-update is on.
 */
package com.alritor.weather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Calendar;

import com.alritor.util.CalendarDateText;
import com.alritor.util.NetworkUtils;

/**
 * Applies a weather result on the main thread: it updates the views, caches the values for the
 * widgets and starts follow-up work. weatherValues[0] is "-2" or "-1" on failure, otherwise the city name.
 */
final class WeatherDataHandler extends Handler {
    final MainActivity activity;
    
	WeatherDataHandler(final MainActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void handleMessage(Message msg) {

		String[] weatherValues = (String[]) msg.obj;

		// Codes -2 and -1 leave every view and cached value untouched and show a dialog only when
		// manualRefresh is set. manualRefresh is not cleared on these paths.
		if (weatherValues[0] == "-2") {
			if (activity.manualRefresh) {
				NetworkUtils.showServerErrorDialog(activity);
			}
		} else {
			if (weatherValues[0] == "-1") {
				if (activity.manualRefresh) {
					NetworkUtils.showNoNetworkDialog(activity);
				}
			} else {

				/*** 农历、星期显示 ***/
				Time today = new Time();
				today.setToNow(); // 取得系统时间。
				int year = today.year;
				// Time.month is 0-based, so one is added for display. Calendar.set expects it
				// 0-based, hence month - 1 below.
				int month = today.month + 1;
				int day = today.monthDay;
				int hour = today.hour; // 0-23
				Calendar calendar = Calendar.getInstance();
				// Only year, month and day are set, and the time of day stays at the moment
				// getInstance captured.
				calendar.set(year, month - 1, day);
				CalendarDateText calendarDateText = new CalendarDateText(calendar);
				String lunarDate = calendarDateText.getLunarYear() + "年" + calendarDateText.toString();
				String weekday = null;
				switch (today.weekDay) {
				case Time.SUNDAY:
					weekday = "星期日";
					break;
				case Time.MONDAY:
					weekday = "星期一";
					break;
				case Time.TUESDAY:
					weekday = "星期二";
					break;
				case Time.WEDNESDAY:
					weekday = "星期三";
					break;
				case Time.THURSDAY:
					weekday = "星期四";
					break;
				case Time.FRIDAY:
					weekday = "星期五";
					break;
				case Time.SATURDAY:
					weekday = "星期六";
					break;
				default:
					break;
				}
				String date = year + "年" + month + "月" + day + "日" + weekday;

				/*** 天气预报数据配置 ***/
				if (weatherValues[29].indexOf(":") >= 0) {
					// The publish time is read hour first. An hour of 19 to 23 seen between 0 and
					// 6 o'clock gets 昨天 prepended, so "22:00" at hour 2 becomes "昨天22:00". An hour
					// of 18 is not marked because the test is strictly greater.
					String[] timeParts = weatherValues[29].split(":");
					if (Integer.valueOf(timeParts[0]) > 18
							&& Integer.valueOf(timeParts[0]) <= 23 && hour >= 0
							&& hour <= 6) {
						weatherValues[29] = "昨天" + weatherValues[29];
					}
				}

				/*** 根据更新间隔设置计算缓存到期时间 ***/
				int updatetime = Integer.valueOf(MainActivity.settingsPrefs.getString("setUpdateTime",
						"30"));
				Long validtime = System.currentTimeMillis();
				// setUpdateTime defaults to "30". The values 15 and 30 are minutes, any other
				// positive value counts as hours, so 3 adds 10,800,000 ms, and 0 or a negative
				// value adds nothing, leaving the expiry at now. A non-numeric setting throws
				// NumberFormatException.
				if (updatetime == 15) {
					validtime += 900000; // 15分钟
				} else if (updatetime == 30) {
					validtime += 1800000; // 30分钟
				} else if (updatetime > 0) {
					validtime += updatetime * 60 * 60 * 1000; // 单位是小时
				}

				/*** 后台更新天气 ***/
				if (MainActivity.settingsPrefs.getBoolean("setAutoUpdate", true)) {
					new UpdateChecker(activity).start();
				}

				// 显示最新天气数据数据
				SharedPreferences.Editor editor = MainActivity.configPrefs.edit();
				// cityNum and the expiry go to configPrefs. All display texts go to weatherPrefs
				// through editor2, which is committed only after every view is set.
				editor.putString("cityNum", weatherValues[31]);
				editor.putLong("validTime", validtime);
				editor.commit();
				SharedPreferences.Editor editor2 = MainActivity.weatherPrefs.edit();
				// 显示数据
				activity.todayIcon.setImageResource(MainActivity.getWeatherIcon(weatherValues[12]));
				editor2.putString("imageViewTQtoday", weatherValues[12]);
				// The font shrinks with name length by integer division, so 2 characters give 56 /
				// 2 = 28 and 3 give 18. An empty name throws ArithmeticException.
				activity.cityNameText.setTextSize(56 / weatherValues[0].length());
				activity.cityNameText.setText(weatherValues[0]);
				editor2.putString("textViewCityName", weatherValues[0]);
				activity.dateText.setText(date);
				editor2.putString("textViewDate", date);
				activity.lunarText.setText(lunarDate);
				editor2.putString("textViewLunar", lunarDate);
				activity.updateTimeText.setText(weatherValues[29] + "发布");
				activity.updateTimeText.setGravity(Gravity.RIGHT);// 设置右对齐
				editor2.putString("textViewUpdateTime", weatherValues[29] + "发布");
				// The cached temperature gets ℃ here and is replaced by -℃ further down when [25]
				// is empty or 暂无实况.
				editor2.putString("textviewSkTemp", weatherValues[25] + "℃");
				// The view shows weatherValues[28] before the placeholder swap below; only the cached copy
				// receives 暂无.
				activity.humidityText.setText("湿度:" + weatherValues[28]);
				if (weatherValues[28].equals("") || weatherValues[28].equals("暂无实况")) {
					weatherValues[28] = "暂无";
				}
				editor2.putString("textViewSd", "湿度:" + weatherValues[28]);
				// Unlike humidity, UV is normalized before both the view and the cache receive it.
				if (weatherValues[30].equals("") || weatherValues[30].equals("暂无实况")) {
					weatherValues[30] = "暂无";
				}
				activity.uvText.setText("紫外线:" + weatherValues[30]);
				editor2.putString("textViewUv", "紫外线:" + weatherValues[30]);
				activity.todayTempText.setText(weatherValues[8] + " " + weatherValues[4]);
				editor2.putString("jintian", weatherValues[8] + " " + weatherValues[4]);
				// Direction [26] picks the background icon and force [27] is the text. Both are
				// cached separately, and together in textViewWindToday.
				activity.windTodayText.setBackgroundResource(MainActivity.getWindIcon(weatherValues[26]));
				activity.windTodayText.setText(weatherValues[27]);
				editor2.putString("fxToday", weatherValues[26]);
				editor2.putString("flToday", weatherValues[27]);
				editor2.putString("textViewWindToday", weatherValues[26] + weatherValues[27]);
				activity.adviseText.setText(weatherValues[24]);
				editor2.putString("textViewAdvise", weatherValues[24]);
				// 容错处理
				if (weatherValues[25].equals("暂无实况") || weatherValues[25].equals(""))
					editor2.putString("textviewSkTemp", "-℃");
				// These puts replace earlier values in the same editor, but textViewWindToday
				// keeps the raw text written above.
				if (weatherValues[27].equals("暂无实况") || weatherValues[27].equals("")) {
					activity.windTodayText.setText("暂无");
					editor2.putString("flToday", "暂无");
					editor2.putString("fxToday", "暂无");
				}
				// 3天预期写桌面天气
				editor2.putString("mingtian", "【明】" + weatherValues[5] + "\n" + weatherValues[9]);
				editor2.putString("houtian", "【后】" + weatherValues[6] + "\n" + weatherValues[10]);
				// Tomorrow uses weatherValues[5] and weatherValues[9], the day after uses weatherValues[6] and weatherValues[10], and santian
				// adds weatherValues[7] and weatherValues[11] for the third day.
				activity.tomorrowTempText.setText("【明】" + weatherValues[5] + "\n" + weatherValues[9]);
				activity.dayAfterTempText.setText("【后】" + weatherValues[6] + "\n" + weatherValues[10]);
				// santian reverses the order used by the views: the [9]/[10]/[11] field comes
				// before the comma and [5]/[6]/[7] after it.
				editor2.putString(
						"santian",
						"【明天】" + weatherValues[9] + "，" + weatherValues[5] + " " + "【后天】" + weatherValues[10]
								+ "，" + weatherValues[6] + " " + "【大后天】" + weatherValues[11] + "，"
								+ weatherValues[7]);
				// fbm is set to now plus 24*3600*1000 = 86,400,000 ms, one day ahead, and the int
				// product fits without overflow.
				editor2.putLong("fbm",
						System.currentTimeMillis() + 24 * 3600 * 1000);
				editor2.commit();
				// Clearing the flag here keeps later loads silent until manualRefresh is set
				// again.
				if (activity.manualRefresh == true) {
					Toast.makeText(activity, "已更新", Toast.LENGTH_SHORT).show();
					activity.manualRefresh = false;
				}
				// 广播此时间的更新
				Intent intent = new Intent("jmtqTimeUpdate");
				// This is sent after editor2.commit(), so anything reacting to it already finds
				// the new values in weatherPrefs.
				activity.sendBroadcast(intent);
				// 手动更新桌面小部件
				activity.getApplicationContext().startService(
						new Intent(activity.getApplicationContext(),
								UpdateService.class));
				// 下载启动画面信息
				new WelcomeConfigLoader(activity).start();
			}
		}
	}
}
