/*
 * App widget provider that draws the clock, the date and the cached weather. onReceive handles
 * every broadcast the provider gets: it builds fresh views that open WelcomeActivity on tap, fills
 * the time and date from the current clock and the weather text from the JMWEATHER preferences,
 * and pushes them to all widget ids of this provider. onUpdate pushes the weather fields alone and
 * then starts UpdateService. Because super.onReceive passes update broadcasts to onUpdate, an
 * update runs onUpdate first, and onReceive then overwrites those views with the time included.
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

public class WidgetActivity extends AppWidgetProvider {
    /**
     * The date and time parts are static and rewritten on every onReceive; only views belongs to
     * an instance.
     */
    private static int year;
    private static int month;
    private static int day;
    private static int hour;
    private static int minute;
    private static String weekDayText;
    private static String hourText;
    private static String minuteText;
    private static String dateText;
    private static String fullDateText;
    private static String timeText;
    private static Time time = new Time();
    private static Calendar calendar;
    private RemoteViews views;
    private static SharedPreferences prefs;

    private static RemoteViews buildViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 
                R.layout.jmtq_widget); // 总体布局
        Intent intent = new Intent(context, WelcomeActivity.class);
        // With request code 0 and flags 0, this Intent yields one PendingIntent that every widget
        // shares.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.jmtqWidget, pendingIntent); // 总体布局监听器
        return remoteViews;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);        
        views = buildViews(context);
        
        /*
         * 自己定义内容 时间(显示时间、日期)
         */
        time.setToNow();
        year = time.year;
        // Time.month is 0-based; it is shifted to 1-based for the text and shifted back for
        // Calendar.set below.
        month = time.month + 1;
        day = time.monthDay;
        hour = time.hour;
        minute = time.minute;
        weekDayText = "";
        
        // Time.weekDay runs from 0 for Sunday to 6; any other value leaves the weekday text empty.
        switch(time.weekDay){
            case 0:
                weekDayText = "日";
                break;
            case 1:
                weekDayText = "一";
                break;
            case 2:
                weekDayText = "二";
                break;
            case 3:
                weekDayText = "三";
                break;
            case 4:
                weekDayText = "四";
                break;
            case 5:
                weekDayText = "五";
                break;
            case 6:
                weekDayText = "六";
                break;
            default:
                break;
        }

        calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        dateText = new CalendarDateText(calendar).toString();
        // Keeps the CalendarDateText string from its fifth character on; a string shorter than
        // four characters would throw here.
        dateText = dateText.substring(4);

        // Joins month, day, weekday and the shortened calendar text, with no zero padding on month
        // or day.
        fullDateText = month + "月" + day + "日" + " 周" + weekDayText + " "
                + dateText;
        
        // Hours and minutes are padded to two digits, so hour 7 and minute 5 give 07:05.
        if (hour < 10) {
            hourText = "0" + hour;
        } else {
            hourText = hour + "";
        }
        
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = minute + "";
        }
        
        timeText = hourText + ":" + minuteText;

        views.setTextViewText(R.id.widgetTime, timeText);
        views.setTextViewText(R.id.widgetDate, fullDateText);
        
        /*
         * 自己定义内容 天气(天气状况、温度)
         */
        prefs = context.getSharedPreferences("JMWEATHER", Context.MODE_PRIVATE);
        // Missing keys fall back to 无数据, and the same fallback is passed to getWeatherIcon when no
        // icon name is stored.
        views.setImageViewResource(R.id.imageViewWidget, 
                MainActivity.getWeatherIcon(prefs.getString(
                        "imageViewTQtoday", "无数据")));
        views.setTextViewText(R.id.widgetCity, prefs.getString(
                "textViewCityName", "无数据")); // 城市
        views.setTextViewText(R.id.widgetSkTemp, prefs.getString(
                "textviewSkTemp", "无数据")); // 实时温度
        views.setTextViewText(R.id.widgetSd, prefs.getString(
                "textViewSd", "无数据")); // 湿度
        views.setTextViewText(R.id.widgetUv, prefs.getString(
                "textViewUv", "无数据")); // 紫外线
        views.setTextViewText(R.id.widgetState, prefs.getString(
                "jintian", "无数据")); // 天气
        views.setTextViewText(R.id.widgetWind, prefs.getString(
                "textViewWindToday", "无数据")); // 风力
        
        /*
         * 更新所有widget
         */
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, WidgetActivity.class);
        // getAppWidgetIds returns every placed instance of this provider, so all of them get the
        // same views whatever the broadcast was about.
        widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(provider), views);
    }

    /*
     * 更新widget，startService
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        
        /*
         * 从sharedpreference中获取今天天气
         */
        SharedPreferences prefs = context.getSharedPreferences(
                "JMWEATHER", Context.MODE_PRIVATE
        );
        // A separate RemoteViews without time or date; the local prefs and views shadow the static
        // and instance fields of the same names.
        RemoteViews views = buildViews(context); 
        views.setImageViewResource(R.id.imageViewWidget, MainActivity.getWeatherIcon(
                prefs.getString("imageViewTQtoday", "无数据")));
        views.setTextViewText(R.id.widgetCity, prefs.getString(
                "textViewCityName", "无数据")); // 城市
        views.setTextViewText(R.id.widgetSkTemp, prefs.getString(
                "textviewSkTemp", "无数据")); // 实时温度
        views.setTextViewText(R.id.widgetSd, prefs.getString(
                "textViewSd", "无数据")); // 湿度
        views.setTextViewText(R.id.widgetUv, prefs.getString(
                "textViewUv", "无数据")); // 紫外线
        views.setTextViewText(R.id.widgetState, prefs.getString(
                "jintian", "无数据")); // 天气
        views.setTextViewText(R.id.widgetWind, prefs.getString(
                "textViewWindToday", "无数据")); // 风力
    
        /*
         * 更新所有widget后启动service
         */
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, WidgetActivity.class);
        widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(provider), views);
        // The service starts after the widgets are drawn; starting a service that is already
        // running only delivers another onStartCommand.
        context.startService(new Intent(context, UpdateService.class));
        
    }
}
