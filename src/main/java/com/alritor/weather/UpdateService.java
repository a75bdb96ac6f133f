/*
 * Background service that keeps weather data current and shows an ongoing weather notification.
 * onCreate opens three preference files into static fields, builds requestUrl from the version
 * code and the saved city number, runs checkUpdate once, and registers UpdateReceiver for the
 * minute time tick. Each start command either redraws or cancels the notification and then puts
 * the service in the foreground. checkUpdate starts WeatherInfoLoader when the stored data has
 * expired or at midnight, then broadcasts jmtqTimeUpdate. updateNotification draws the
 * notification from the JMWEATHER values.
 */
package com.alritor.weather;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;
import android.widget.RemoteViews;

import com.alritor.util.AppUpdater;

import java.util.Calendar;

public class UpdateService extends Service {
    /**
     * Built with this service at construction; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver timeTickReceiver = new UpdateReceiver(this);

    static SharedPreferences weatherPrefs;
    static SharedPreferences configPrefs;
    static SharedPreferences settingsPrefs;
    private Notification notification;
    private NotificationManager notificationManager;
    static int versionCode;
    static String serverUrl = "http://s1.forecast.example/server/?";
    static String requestUrl;
    static String existUrl = "http://s1.forecast.example/server/exist.jpg";
    static String lastUrl = null;
    static Time time;
    static Calendar calendar;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        weatherPrefs = getSharedPreferences("JMWEATHER", MODE_PRIVATE);
        configPrefs = getSharedPreferences("CONFIG", MODE_PRIVATE);
        settingsPrefs = getSharedPreferences(
                "com.alritor.weather_preferences", MODE_PRIVATE);
        // versionCode is read before requestUrl because the URL embeds it; with no saved city
        // number, the default code is used.
        versionCode = AppUpdater.getVersionCode(this);
        requestUrl = serverUrl + "vercode=" + versionCode
                + "&type=weatherinfo&cn="
                + configPrefs.getString("cityNum", "101010100");
        // time must exist before checkUpdate, which calls setToNow on it.
        time = new Time();
        checkUpdate();

        /*
         * 得到Notification的管理者
         */
        notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(NOTIFICATION_SERVICE);
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered at
        // run time, as here.
        registerReceiver(timeTickReceiver, timeFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTickReceiver);
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The setting defaults to true, so the notification shows unless it is turned off; when it
        // is off, the notification with id 0 is removed.
        if (settingsPrefs.getBoolean("setNotification", true)) {
            // 判断是否显示通知栏状态
            updateNotification();
        } else if (notificationManager != null) {
            notificationManager.cancel(0);
        }

        // Foreground status uses id 1 and an empty Notification, separate from the weather
        // notification under id 0.
        startForeground(1, new Notification());
        return super.onStartCommand(intent, flags, startId);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = 
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);     
        return manager.getActiveNetworkInfo() != null
                ? manager.getActiveNetworkInfo().isAvailable() : false;
    } 

    // 检查更新
    final void checkUpdate() {
        // The expiry check runs only when setUpdateMode is on, and it is off by default.
        if (settingsPrefs.getBoolean("setUpdateMode", false)) {
            // 如果数据已过期，更新数据
            long curTime = System.currentTimeMillis();
            // A missing validTime defaults to curTime, which is not less than itself, so nothing
            // loads; a stored value 1000 ms before now is less, so it triggers a load.
            if (configPrefs.getLong("validTime", curTime) < curTime) {
                new WeatherInfoLoader(this).start();
            }
        }

        time.setToNow();
        // This is true only during the 00:00 minute, and it runs whatever the settings are, so the
        // midnight refresh happens even with update mode off.
        if (time.hour == 0 && time.minute == 0) {
            // 如果是每天的零点，更新数据
            new WeatherInfoLoader(this).start();
        }
        
        // 发送时间广播
        sendBroadcast(new Intent("jmtqTimeUpdate"));
    }

    // 显示通知栏天气通知
    final void updateNotification() {
        // The Notification object is reused across calls and is created only the first time.
        if (notification == null) {
            notification = new Notification();
        }
        notification.icon = R.drawable.logo32;
        notification.tickerText = weatherPrefs.getString("textViewCityName",
                "欢迎您使用晴云预报")
                + " " + weatherPrefs.getString("jintian", "");

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.notification);
        contentView
                .setImageViewResource(
                        R.id.weatherIcon,
                        MainActivity.getWeatherIcon(weatherPrefs.getString(
                                "imageViewTQtoday", "")));
        contentView.setTextViewText(R.id.weatherCity,
                weatherPrefs.getString("textViewCityName", ""));

        contentView.setTextViewText(R.id.weatherStaute,
                weatherPrefs.getString("jintian", ""));
        contentView.setTextViewText(R.id.weatherTmp,
                weatherPrefs.getString("textviewSkTemp", ""));

        // 时间过期判定
        long expireTime = weatherPrefs.getLong("fbm", 0L);
        // fbm defaults to 0, so with no stored value the time is always in the past and the
        // expired text is shown.
        if (expireTime > System.currentTimeMillis()) {
            contentView.setTextViewText(R.id.updateTime,
                    weatherPrefs.getString("textViewUpdateTime", ""));
        } else {
            contentView.setTextViewText(R.id.updateTime, "数据已过期");
        }

        notification.contentView = contentView;
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        notification.contentIntent = contentIntent;
        // FLAG_ONGOING_EVENT keeps the user from clearing the notification.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(0, notification);

        // The first notify posts with the app logo; this second notify under the same id 0
        // replaces it with the icon for today's weather.
        notification.icon = MainActivity.getWeatherIcon(weatherPrefs.getString(
                "imageViewTQtoday", ""));
        notificationManager.notify(0, notification);
    }

    Handler updateHandler = new UpdateResultHandler(this);

    Handler notifyHandler = new LockStatusHandler(this);

}
