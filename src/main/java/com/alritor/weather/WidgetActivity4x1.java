/*
 * Draws a 4x1 home-screen widget showing a clock, a date line and cached weather values; tapping
 * it opens WelcomeActivity. Every broadcast goes through onReceive, which redraws everything and
 * pushes it to all instances of this provider. onUpdate draws only the weather values and then
 * starts UpdateService. Both methods read the weather values from the JMWEATHER preferences under
 * the same keys.
 */
package com.alritor.weather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.widget.RemoteViews;

import com.alritor.util.CalendarDateText;

import java.util.Calendar;

public class WidgetActivity4x1 extends AppWidgetProvider {

	/**
	 * These fields are scratch state for onReceive: each call overwrites every one of them before
	 * reading it, so nothing carries over between broadcasts.
	 */
	private static RemoteViews remoteViews;
	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int minute;
	private static String weekText;
	private static String hourText;
	private static String minuteText;
	private static String dateDetail;
	private static String dateLine;
	private static String timeLine;
	private static Calendar calendar;
	private static SharedPreferences prefs;

	/**
	 * Returns a new RemoteViews for the 4x1 layout with the tap action attached, so each caller
	 * starts from the bare layout.
	 */
	private static RemoteViews buildRemoteViews(Context context) {
		// 获得RemoteViews对象
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.jmtq_widget4x1);
		// 为小部件加入onClick事件，点击后打开WelcomeActivity
		Intent clickIntent = new Intent(context, WelcomeActivity.class);
		views.setOnClickPendingIntent(R.id.jmtqWidget4x1, PendingIntent.getActivity(context,
				0, clickIntent, 0));
		return views;
	}

	/**
	 * One Time instance is shared by all calls and reset by setToNow on each broadcast.
	 */
	private static Time time = new Time();

	public void onReceive(Context context, Intent intent) {
		// For update broadcasts this runs onUpdate first, so the full redraw below is pushed last
		// and is the one that stays on screen.
		super.onReceive(context, intent);

		remoteViews = buildRemoteViews(context);
		
		time.setToNow();
		year = time.year;
		// Time.month counts from 0, so March arrives as 2 and is shown as 3月.
		month = time.month + 1;
		day = time.monthDay;
		hour = time.hour;
		minute = time.minute;
		weekText = "";
		// weekDay runs from 0 for Sunday to 6 for Saturday; any other value leaves weekText empty,
		// so the date line shows a bare 周.
		switch (time.weekDay) {
		case 0:
			weekText = "日";
			break;
		case 1:
			weekText = "一";
			break;
		case 2:
			weekText = "二";
			break;
		case 3:
			weekText = "三";
			break;
		case 4:
			weekText = "四";
			break;
		case 5:
			weekText = "五";
			break;
		case 6:
			weekText = "六";
			break;

		default:
			break;
		}
		calendar = Calendar.getInstance();
		// Calendar also counts months from 0, hence month - 1; the other fields keep the values
		// that getInstance filled in.
		calendar.set(year, month - 1, day);
		// Keeps the text from index 4 onward; text shorter than four characters would throw
		// StringIndexOutOfBoundsException.
		dateDetail = new CalendarDateText(calendar).toString().substring(4);
		dateLine = month + "月" + day + "日" + " 周" + weekText + " "
				+ dateDetail;
		// Pads to two digits, so 9:05 becomes "09:05" and 14:30 stays "14:30".
		if (hour < 10) {
			hourText = "0" + hour;
		} else {
			hourText = String.valueOf(hour);
		}
		if (minute < 10) {
			minuteText = "0" + minute;
		} else {
			minuteText = String.valueOf(minute);
		}
		timeLine = hourText + ":" + minuteText;
		remoteViews.setTextViewText(R.id.widgetTime4x1, timeLine);
		remoteViews.setTextViewText(R.id.widgetDate4x1, dateLine);
		prefs = context.getSharedPreferences("JMWEATHER", Context.MODE_PRIVATE);
		// When the key is missing, the placeholder string is passed to getWeatherIcon like any
		// other condition text.
		remoteViews.setImageViewResource(R.id.imageViewWidget4x1,
				MainActivity.getWeatherIcon(prefs.getString("imageViewTQtoday", "无数据")));
		remoteViews.setTextViewText(R.id.widgetCity4x1,	prefs.getString("textViewCityName", "无数据"));
		remoteViews.setTextViewText(R.id.widgetSkTemp4x1,
				prefs.getString("textviewSkTemp", "无数据"));
		remoteViews.setTextViewText(R.id.widgetState4x1,
				prefs.getString("jintian", "无数据"));

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		// Updates every instance of this provider, not only the ids carried by one broadcast.
		appWidgetManager.updateAppWidget(appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						WidgetActivity4x1.class)), remoteViews);

	}

	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// The local prefs and remoteViews shadow the static fields and leave them untouched.
		SharedPreferences prefs = context.getSharedPreferences("JMWEATHER",
				Context.MODE_PRIVATE);

		RemoteViews remoteViews = buildRemoteViews(context);

		remoteViews.setImageViewResource(R.id.imageViewWidget4x1, MainActivity
				.getWeatherIcon(prefs.getString("imageViewTQtoday", "无数据")));
		remoteViews.setTextViewText(R.id.widgetCity4x1, prefs.getString(
				"textViewCityName", "无数据"));
		remoteViews.setTextViewText(R.id.widgetSkTemp4x1, prefs.getString(
				"textviewSkTemp", "无数据"));
		remoteViews.setTextViewText(R.id.widgetState4x1, prefs.getString(
				"jintian", "无数据"));

		appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(
				new ComponentName(context, WidgetActivity4x1.class)),
				remoteViews);

		// Runs after the cached values are pushed, so the widget shows what was stored before the
		// service acts.
		context.startService(new Intent(context, UpdateService.class));

	}

}
