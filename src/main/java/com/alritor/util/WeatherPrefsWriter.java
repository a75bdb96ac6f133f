/*
 * Turns one parsed weather response, an array of strings read at fixed indexes, into stored
 * preferences. JMTIANQI gets the city, six dates with weekday names, temperature pairs, wind text
 * and weather text; JMWDJ gets the current temperature. Index 3 is used as a publication hour, and
 * at 18 or later the temperature and weather slots shift. The array needs at least 46 elements,
 * and its number fields must parse as integers or the method throws.
 */
package com.alritor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

//存储7天天气预报数据
public final class WeatherPrefsWriter {
	public final static boolean saveWeather(Context context, final String[] weatherInfoRaws) {
		final SharedPreferences preferences = context.getSharedPreferences("JMTIANQI",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		final String todayInfo = weatherInfoRaws[1];
		// Holds two full weeks so that the index arithmetic below, which reaches at most 11, needs
		// no wrap-around.
		final String[] weekdays = new String[] { "星期日", "星期一", "星期二", "星期三",
				"星期四", "星期五", "星期六", "星期日", "星期一", "星期二", "星期三",
				"星期四", "星期五", "星期六" };
		String date1;
		String date2;
		String week1;
		String week2;
		String week3;
		String week4;
		String week5;
		String week6;
		String date3;
		String date4;
		String date5;
		String date6;
		Time t = new Time();
		editor.putString("city", weatherInfoRaws[0]);
		// The year is the text before 年, the month the text between 年 and 月, and the day the text
		// between 月 and 日. Integer.valueOf throws if any of these parts is not numeric.
		if (todayInfo.indexOf("年") > 0 && todayInfo.indexOf("月") > 0 && todayInfo.indexOf("日") > 0) {
			int year = Integer.valueOf(todayInfo.substring(0,
					todayInfo.indexOf("年")));
			int month = Integer.valueOf(todayInfo.substring(
					todayInfo.indexOf("年") + 1, todayInfo.indexOf("月")));
			int day = Integer.valueOf(todayInfo.substring(
					todayInfo.indexOf("月") + 1, todayInfo.indexOf("日")));
			date1 = month + "月" + day + "日";
			// Time months are 0-based, hence month - 1 here and t.month + 1 when formatting.
			t.set(day, month - 1, year);
			long milli = t.toMillis(false);
			// Moves forward exactly 86,400,000 ms and then re-reads the fields, so date2 is the
			// day after date1.
			t.set(milli + 1000 * 60 * 60 * 24);
			date2 = t.month + 1 + "月" + t.monthDay + "日";

			// t now holds the day after date1, so week - 1 is date1's weekday. Example: if the
			// next day is Sunday, weekDay 0 maps to 7 and week1 = weekdays[6], 星期六.
			int week = t.weekDay == 0 ? 7 : t.weekDay;
			week1 = weekdays[week - 1];
			week2 = weekdays[week];
			week3 = weekdays[week + 1];
			week4 = weekdays[week + 2];
			week5 = weekdays[week + 3];
			week6 = weekdays[week + 4];
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date3 = t.month + 1 + "月" + t.monthDay + "日";
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date4 = t.month + 1 + "月" + t.monthDay + "日";
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date5 = t.month + 1 + "月" + t.monthDay + "日";
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date6 = t.month + 1 + "月" + t.monthDay + "日";
		} else {
			// Without a parsable date, the device's current date starts the sequence and weekDay
			// indexes weekdays directly; weekDay 6 makes week6 weekdays[11].
			t.setToNow();
			date1 = t.month + 1 + "月" + t.monthDay + "日";
			int week = t.weekDay;
			week1 = weekdays[week];
			week2 = weekdays[week + 1];
			week3 = weekdays[week + 2];
			week4 = weekdays[week + 3];
			week5 = weekdays[week + 4];
			week6 = weekdays[week + 5];
			long milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date2 = t.month + 1 + "月" + t.monthDay + "日";
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date3 = t.month + 1 + "月" + t.monthDay + "日";
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date4 = t.month + 1 + "月" + t.monthDay + "日";
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date5 = t.month + 1 + "月" + t.monthDay + "日";
			milli = t.toMillis(false);
			t.set(milli + 1000 * 60 * 60 * 24);
			date6 = t.month + 1 + "月" + t.monthDay + "日";
		}
		// dN is a date and wN its weekday name, for the same day N.
		editor.putString("d1", date1);
		editor.putString("d2", date2);
		editor.putString("d3", date3);
		editor.putString("d4", date4);
		editor.putString("d5", date5);
		editor.putString("d6", date6);
		editor.putString("w1", week1);
		editor.putString("w2", week2);
		editor.putString("w3", week3);
		editor.putString("w4", week4);
		editor.putString("w5", week5);
		editor.putString("w6", week6);

		if (weatherInfoRaws[5].contains("~")
				&& weatherInfoRaws[5].contains("℃")) {
			// 每天的温度范围，保证 l 为低温、t 为高温
			String[] range = weatherInfoRaws[4].split("~");
			// Example: 25℃~18℃ splits into 25 and 18, and because low >= high they are swapped to
			// l1 = 18, t1 = 25.
			String[] lowParts = range[0].split("℃");
			String[] highParts = range[1].split("℃");
			int l1 = Integer.valueOf(lowParts[0]);
			int t1 = Integer.valueOf(highParts[0]);
			if (l1 >= t1) {
				int temp = t1;
				t1 = l1;
				l1 = temp;
			}
			range = weatherInfoRaws[5].split("~");
			lowParts = range[0].split("℃");
			highParts = range[1].split("℃");
			int l2 = Integer.valueOf(lowParts[0]);
			int t2 = Integer.valueOf(highParts[0]);
			if (l2 >= t2) {
				int temp = t2;
				t2 = l2;
				l2 = temp;
			}
			range = weatherInfoRaws[6].split("~");
			lowParts = range[0].split("℃");
			highParts = range[1].split("℃");
			int l3 = Integer.valueOf(lowParts[0]);
			int t3 = Integer.valueOf(highParts[0]);
			if (l3 >= t3) {
				int temp = t3;
				t3 = l3;
				l3 = temp;
			}
			range = weatherInfoRaws[7].split("~");
			lowParts = range[0].split("℃");
			highParts = range[1].split("℃");
			int l4 = Integer.valueOf(lowParts[0]);
			int t4 = Integer.valueOf(highParts[0]);
			if (l4 >= t4) {
				int temp = t4;
				t4 = l4;
				l4 = temp;
			}
			// The fifth and sixth days come from indexes 32 and 33 rather than continuing the 4 to
			// 7 run.
			range = weatherInfoRaws[32].split("~");
			lowParts = range[0].split("℃");
			highParts = range[1].split("℃");
			int l5 = Integer.valueOf(lowParts[0]);
			int t5 = Integer.valueOf(highParts[0]);
			if (l5 >= t5) {
				int temp = t5;
				t5 = l5;
				l5 = temp;
			}
			range = weatherInfoRaws[33].split("~");
			lowParts = range[0].split("℃");
			highParts = range[1].split("℃");
			int l6 = Integer.valueOf(lowParts[0]);
			int t6 = Integer.valueOf(highParts[0]);
			if (l6 >= t6) {
				int temp = t6;
				t6 = l6;
				l6 = temp;
			}

			// 温度数据
			if (Integer.valueOf(weatherInfoRaws[3]) >= 18) {
				editor.putInt("t1", 1992);
				editor.putInt("t2", l1);
				editor.putInt("t3", t1);
				editor.putInt("t4", l2);
				editor.putInt("t5", t2);
				editor.putInt("t6", l3);
				editor.putInt("t7", t3);
				editor.putInt("t8", l4);
				editor.putInt("t9", t4);
				editor.putInt("t10", l5);
				editor.putInt("t11", t5);
				editor.putInt("t12", l6);
			} else {
				// Before hour 18, the odd keys t1 to t11 take the highs t1 to t6 and the even keys
				// t2 to t12 take the lows l1 to l6.
				editor.putInt("t1", t1);
				editor.putInt("t2", l1);
				editor.putInt("t3", t2);
				editor.putInt("t4", l2);
				editor.putInt("t5", t3);
				editor.putInt("t6", l3);
				editor.putInt("t7", t4);
				editor.putInt("t8", l4);
				editor.putInt("t9", t5);
				editor.putInt("t10", l5);
				editor.putInt("t11", t6);
				editor.putInt("t12", l6);
			}
		}

		// fx1 to fx6 come from indexes 16 to 19 and then 42 and 43; fl1 to fl6 come from 20 to 23
		// and then 44 and 45.
		editor.putString("fx1", weatherInfoRaws[16]);
		editor.putString("fx2", weatherInfoRaws[17]);
		editor.putString("fx3", weatherInfoRaws[18]);
		editor.putString("fx4", weatherInfoRaws[19]);
		editor.putString("fx5", weatherInfoRaws[42]);
		editor.putString("fx6", weatherInfoRaws[43]);
		editor.putString("fl1", weatherInfoRaws[20]);
		editor.putString("fl2", weatherInfoRaws[21]);
		editor.putString("fl3", weatherInfoRaws[22]);
		editor.putString("fl4", weatherInfoRaws[23]);
		editor.putString("fl5", weatherInfoRaws[44]);
		editor.putString("fl6", weatherInfoRaws[45]);

		// Uses the same hour rule as the temperatures. From 18 on, tq1 is empty and the sequence
		// 12, 34, 13, 35, and so on moves one key later, dropping index 41.
		if (Integer.valueOf(weatherInfoRaws[3]) >= 18) {
			editor.putString("tq1", "");
			editor.putString("tq2", weatherInfoRaws[12]);
			editor.putString("tq3", weatherInfoRaws[34]);
			editor.putString("tq4", weatherInfoRaws[13]);
			editor.putString("tq5", weatherInfoRaws[35]);
			editor.putString("tq6", weatherInfoRaws[14]);
			editor.putString("tq7", weatherInfoRaws[36]);
			editor.putString("tq8", weatherInfoRaws[15]);
			editor.putString("tq9", weatherInfoRaws[37]);
			editor.putString("tq10", weatherInfoRaws[38]);
			editor.putString("tq11", weatherInfoRaws[39]);
			editor.putString("tq12", weatherInfoRaws[40]);
		} else {
			editor.putString("tq1", weatherInfoRaws[12]);
			editor.putString("tq2", weatherInfoRaws[34]);
			editor.putString("tq3", weatherInfoRaws[13]);
			editor.putString("tq4", weatherInfoRaws[35]);
			editor.putString("tq5", weatherInfoRaws[14]);
			editor.putString("tq6", weatherInfoRaws[36]);
			editor.putString("tq7", weatherInfoRaws[15]);
			editor.putString("tq8", weatherInfoRaws[37]);
			editor.putString("tq9", weatherInfoRaws[38]);
			editor.putString("tq10", weatherInfoRaws[39]);
			editor.putString("tq11", weatherInfoRaws[40]);
			editor.putString("tq12", weatherInfoRaws[41]);
		}
		// Example: an index 3 value of 18 is stored as 18时发布.
		editor.putString("fbt", weatherInfoRaws[3] + "时发布");
		// Stores the moment one day after saving.
		editor.putLong("fbm", System.currentTimeMillis() + 86400000);

		// Writes JMTIANQI synchronously before the separate JMWDJ store is updated.
		editor.commit();
		SharedPreferences.Editor thermometerEditor = context.getSharedPreferences("JMWDJ",
				Context.MODE_PRIVATE).edit();
		// A null or empty current temperature is replaced by -50 in the array itself, so the
		// caller sees the change too.
		if (weatherInfoRaws[25] == null || weatherInfoRaws[25].equals(""))
			weatherInfoRaws[25] = "-50";
		int temperature = Integer.valueOf(weatherInfoRaws[25]);
		// Keeps T within -50 to 50: 37 is stored as 37, while 60 or -51 is stored as -50.
		if (temperature >= -50 && temperature <= 50)
			thermometerEditor.putInt("T", temperature);
		else
			thermometerEditor.putInt("T", -50);
		thermometerEditor.commit();
		// Always true when it returns; parse and index errors escape as exceptions instead.
		return true;
	}
}
