/*
 * Draws a 5x2 home-screen widget with a clock, a date line and cached weather values: city,
 * temperature, condition, and the values stored under textViewSd, textViewUv and
 * textViewWindToday. Tapping the widget opens WelcomeActivity. onReceive handles every broadcast,
 * rebuilding the whole view and pushing it to all instances of this provider. onUpdate pushes the
 * weather values alone and then starts UpdateService. All values come from the JMWEATHER
 * preferences, and a missing key shows the placeholder string.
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

public class WidgetActivity5x2 extends AppWidgetProvider {

	/**
	 * These fields are only used inside onReceive, and each call assigns all of them before use,
	 * so no value survives into the next broadcast.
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
	 * Builds a fresh RemoteViews for the 5x2 layout whose root opens WelcomeActivity through a
	 * PendingIntent with request code 0.
	 */
	private static RemoteViews buildRemoteViews(Context context) {
		// 获得RemoteViews对象
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.jmtq_widget5x2);
		// 为小部件加入onClick事件，点击后打开WelcomeActivity
		Intent clickIntent = new Intent(context, WelcomeActivity.class);
		views.setOnClickPendingIntent(R.id.jmtqWidget5x2, PendingIntent
				.getActivity(context, 0, clickIntent, 0));
		return views;
	}

	/**
	 * A single Time instance is shared across calls; setToNow refreshes it at the start of each
	 * broadcast.
	 */
	private static Time time = new Time();

	public void onReceive(Context context, Intent intent) {
		// The base class dispatches update broadcasts to onUpdate from here, so the redraw that
		// follows overwrites the views that onUpdate pushed.
		super.onReceive(context, intent);

		remoteViews = buildRemoteViews(context);
		
		time.setToNow();
		year = time.year;
		// Time.month is 0-based, so December arrives as 11 and is shown as 12.
		month = time.month + 1;
		day = time.monthDay;
		hour = time.hour;
		minute = time.minute;
		weekText = "";
		// The values 0 through 6 map Sunday to Saturday; any other value matches no case and
		// leaves weekText as "".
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
		// Calendar expects a 0-based month, so the display value is turned back with month - 1;
		// fields other than year, month and day stay at their current values.
		calendar.set(year, month - 1, day);
		// Drops the first four characters of the calendar text; text of fewer than four characters
		// would throw StringIndexOutOfBoundsException.
		dateDetail = new CalendarDateText(calendar).toString().substring(4);
		dateLine = month + "月" + day + "日" + " 周" + weekText + " "
				+ dateDetail;
		// Zero-pads the hour and minute: at 7:03 the time line reads "07:03", and at 18:45 it
		// reads "18:45".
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
		remoteViews.setTextViewText(R.id.widgetTime5x2, timeLine);
		remoteViews.setTextViewText(R.id.widgetDate5x2, dateLine);
		prefs = context.getSharedPreferences("JMWEATHER", Context.MODE_PRIVATE);
		remoteViews.setImageViewResource(R.id.imageViewWidget5x2, MainActivity
				.getWeatherIcon(prefs.getString("imageViewTQtoday", "无数据")));
		// On this layout the city name is written into the view with id weiboTitle.
		remoteViews.setTextViewText(R.id.weiboTitle, prefs.getString(
				"textViewCityName", "无数据"));
		remoteViews.setTextViewText(R.id.widgetSkTemp5x2, prefs.getString(
				"textviewSkTemp", "无数据"));
		remoteViews.setTextViewText(R.id.widgetSd5x2, prefs.getString(
				"textViewSd", "无数据"));
		remoteViews.setTextViewText(R.id.widgetUv5x2, prefs.getString(
				"textViewUv", "无数据"));
		remoteViews.setTextViewText(R.id.widgetState5x2,
				prefs.getString("jintian", "无数据"));

		// The wind value is set in both methods, so both the full redraw and the weather-only
		// update show it.
		remoteViews.setTextViewText(R.id.widgetWind5x2,prefs.getString("textViewWindToday", "无数据"));
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		// Pushes to the ids of every instance of this provider, so all placed 5x2 widgets show the
		// same content.
		appWidgetManager.updateAppWidget(appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						WidgetActivity5x2.class)), remoteViews);

	}

	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// This local prefs shadows the static field, as does the remoteViews below, so onUpdate
		// leaves the onReceive state alone.
		SharedPreferences prefs = context.getSharedPreferences("JMWEATHER",
				Context.MODE_PRIVATE);

		RemoteViews remoteViews = buildRemoteViews(context);

		remoteViews.setImageViewResource(R.id.imageViewWidget5x2, MainActivity
				.getWeatherIcon(prefs.getString("imageViewTQtoday", "无数据")));
		remoteViews.setTextViewText(R.id.weiboTitle, prefs.getString(
				"textViewCityName", "无数据"));
		remoteViews.setTextViewText(R.id.widgetSkTemp5x2, prefs.getString(
				"textviewSkTemp", "无数据"));
		remoteViews.setTextViewText(R.id.widgetSd5x2, prefs.getString(
				"textViewSd", "无数据"));
		remoteViews.setTextViewText(R.id.widgetUv5x2, prefs.getString(
				"textViewUv", "无数据"));
		remoteViews.setTextViewText(R.id.widgetState5x2,
				prefs.getString("jintian", "无数据"));
		remoteViews.setTextViewText(R.id.widgetWind5x2,prefs.getString("textViewWindToday", "无数据"));

		// Fetches the manager again instead of using the parameter; both refer to the same system
		// service.
		appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(
				new ComponentName(context, WidgetActivity5x2.class)),
				remoteViews);

		// Starts UpdateService after the cached values are shown, so the widget shows the stored
		// data until the service acts.
		context.startService(new Intent(context, UpdateService.class));

	}

}
