/*
 * Handles the weather reply on the service's handler thread. On a normal result it builds the date
 * and lunar text, labels the publish time, and computes when the data expires. It then writes the
 * city, the expiry time and the display strings into the config and weather preferences, and
 * starts WelcomeInfoLoader. Whatever the result, it then refreshes the notification if that is
 * enabled and broadcasts "jmtqTimeUpdate" so screens reload. The fields sit at fixed indices of
 * result; e.g. 0 holds the city name, 29 the publish time and 31 the city number.
 */
package com.alritor.weather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import java.util.Calendar;

import com.alritor.util.CalendarDateText;

final class UpdateResultHandler extends Handler {
	
	final UpdateService service;
	
	UpdateResultHandler(UpdateService service) {
		this.service = service;
	}
	
	@Override public final void handleMessage(Message msg) {
		// 收集返回结果，更新通知和主界面等。
		String[] result = (String[]) msg.obj;
		// The "-2" and "-1" markers skip all preference writes but still reach the notification
		// and broadcast below.
		if (result[0] == "-2" || result[0] == "-1") {
			//为了简化处理，如果无网络连接也走这个流程。
		} else {
			//返回正常结果就写入
			service.time.setToNow();
			int year = service.time.year;
			// Time.month is zero-based, so one is added for the display text and taken off again
			// for Calendar.set.
			int month = service.time.month + 1;
			int dayOfMonth = service.time.monthDay;
			int hour = service.time.hour;

			service.calendar = Calendar.getInstance();
			service.calendar.set(year, month - 1, dayOfMonth);
			CalendarDateText calendarDateText = new CalendarDateText(service.calendar);
			String weekDay = null;
			int dayOfWeek = service.time.weekDay;
			// Maps Time's SUNDAY to SATURDAY constants to Chinese weekday names; any other value
			// would leave weekDay null.
			switch (dayOfWeek) {
			case Time.SUNDAY:
				weekDay = "星期日";
				break;
			case Time.MONDAY:
				weekDay = "星期一";
				break;
			case Time.TUESDAY:
				weekDay = "星期二";
				break;
			case Time.WEDNESDAY:
				weekDay = "星期三";
				break;
			case Time.THURSDAY:
				weekDay = "星期四";
				break;
			case Time.FRIDAY:
				weekDay = "星期五";
				break;
			case Time.SATURDAY:
				weekDay = "星期六";
				break;
			}
			
			String dateText = year + "年" + month + "月" + dayOfMonth
					+ "日" + weekDay;
			//	如果提示时间字符串中有冒号，说明包含小时数
			if (result[29].indexOf(":") >= 0) {
				String[] timeParts = result[29].split(":");
				int updateHour = Integer.valueOf(timeParts[0]).intValue();
				//	晚上发布而现在是凌晨，则标为昨天
				if (updateHour > 18 && updateHour <= 23
						&& (hour >= 0 && hour <= 6)) {
					result[29] = "昨天" + result[29];
				}
			}
			// Defaults to "30" when unset; a non-numeric value makes Integer.valueOf throw.
			String updateTime = UpdateService.settingsPrefs.getString("setUpdateTime", "30");
			int interval;
			interval = Integer.valueOf(updateTime).intValue();
			long now = System.currentTimeMillis();
			// 15 and 30 count as minutes, and any other positive value counts as hours; e.g. "2"
			// puts validTime two hours ahead, while 0 or a negative value leaves it at now.
			if (interval == 15)
				now += 15 * 60 * 1000L;
			else if (interval == 30)
				now += 30 * 60 * 1000L;
			else if (interval > 0) {
				now += interval * 60 * 60 * 1000;
			}

			SharedPreferences.Editor configEditor = UpdateService.configPrefs.edit();
			configEditor.putString("cityNum", result[31]);
			configEditor.putLong("validTime", now);
			configEditor.commit();

			SharedPreferences.Editor weatherEditor = UpdateService.weatherPrefs.edit();
			weatherEditor.putString("imageViewTQtoday", result[12]);
			weatherEditor.putString("textViewCityName", result[0]);
			weatherEditor.putString("textViewDate", dateText); 
			weatherEditor.putString("textViewLunar", calendarDateText.getLunarYear() + "年" + calendarDateText.toString());
			weatherEditor.putString("textViewUpdateTime", result[29] + "发布");
			
			weatherEditor.putString("textviewSkTemp", result[25] + "℃");
			// An empty value or the no-observation text is replaced by a short placeholder before
			// the label is prefixed.
			if (result[28].equals("")
					|| result[28].equals("暂无实况")) {
				result[28] = "暂无";
			}
			weatherEditor.putString("textViewSd", "湿度:" + result[28]);
			if (result[30].equals("")
					|| result[30].equals("暂无实况")) {
				result[30] = "暂无";
			}
			weatherEditor.putString("textViewUv", "紫外线:" + result[30]);
			
			weatherEditor.putString("jintian", result[8] + " " + result[4]);
			weatherEditor.putString("textViewWindToday", result[26] + result[27]);
			weatherEditor.putString("fxToday", result[26]);
			weatherEditor.putString("flToday", result[27]);
			weatherEditor.putString("textViewAdvise", result[24]);
			// This second put of textviewSkTemp overrides the earlier one in the same editor, so
			// with no observation the text shows "-℃".
			if (result[25].equals("暂无实况") || result[25].equals("")) {
				weatherEditor.putString("textviewSkTemp", "-℃");
			}
			if (result[27].equals("暂无实况") || result[27].equals("")) {
				weatherEditor.putString("flToday", "暂无");
				weatherEditor.putString("fxToday", "暂无");
			}
			// mingtian and houtian hold the next two days from indices 5/9 and 6/10; santian joins
			// three days from indices 9 to 11 and 5 to 7.
			weatherEditor.putString("mingtian", "【明】" + result[5] + "\n"
					+ result[9]);
			weatherEditor.putString("houtian", "【后】" + result[6] + "\n"
					+ result[10]);
			weatherEditor.putString("santian", "【明天】" + result[9] + "，" + result[5] + " "
					+ "【后天】" + result[10] + "，" + result[6] + " "
					+ "【大后天】" + result[11] + "，" + result[7]);

			weatherEditor.putString("textViewUpdateTime", result[29] + "发布");
			// fbm is set one day (86400000 ms) after now.
			weatherEditor.putLong("fbm", System.currentTimeMillis() + 86400000L);
			weatherEditor.commit();
			new WelcomeInfoLoader(service).start();
		}
		
		// The notification is treated as enabled when the setting is missing.
		if (UpdateService.settingsPrefs.getBoolean("setNotification", true)) {
			service.updateNotification();
		}
		
		//通知界面刷新
		Intent broadcastIntent = new Intent("jmtqTimeUpdate");
        service.sendBroadcast(broadcastIntent);	
	}
}
