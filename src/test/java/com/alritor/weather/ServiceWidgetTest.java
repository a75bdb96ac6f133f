/*
 * Tests of UpdateService, the boot start and three widget providers. Each test writes the
 * preference files the code reads: JMWEATHER for shown weather, CONFIG for city, validity and
 * lock, and the default preferences for user switches. It then checks the notification, broadcasts
 * and widget views. The clock is set through SystemClock, so the fbm and validTime values are
 * fixed relative to now. Time ticks are sent as ACTION_TIME_TICK, and the service answers with
 * jmtqTimeUpdate broadcasts, which the widgets use for time and date. Tests that load network data
 * start HostPhone's server, and every test finishes its threads afterwards.
 */
package com.alritor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceWidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		HostPhone.finishThreads();
	}

	@Test
	public void job16_serviceNotifiesAndRefreshesExpiredWeather() throws Exception {
		HostPhone.startServer();
		HostPhone.prepare(false);
		SystemClock.setCurrentTimeMillis(at(1, 12, 0));
		long now = System.currentTimeMillis();
		// fbm an hour ahead keeps the data current, so the notification shows the stored 08:00发布
		// rather than the stale marker.
		prefs("JMWEATHER").edit().putString("textViewCityName", "上海").putString("jintian", "多云 10℃~4℃")
				.putString("imageViewTQtoday", "多云").putString("textviewSkTemp", "8℃")
				.putString("textViewUpdateTime", "08:00发布").putLong("fbm", now + 3600000).commit();
		prefs("com.alritor.weather_preferences").edit().putBoolean("setUpdateMode", true).commit();
		// validTime an hour ahead means the cached weather is valid when the service starts;
		// isLock true is the state that the later welcome load must clear.
		prefs("CONFIG").edit().putString("cityNum", "101280101").putLong("validTime", now + 3600000)
				.putBoolean("isLock", true).commit();
		// create is followed by startCommand with flags 0 and start id 1.
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create()
				.startCommand(0, 1);

		View shown = notificationView();
		assertEquals("上海", text(shown, R.id.weatherCity));
		assertEquals("多云 10℃~4℃", text(shown, R.id.weatherStaute));
		assertEquals("8℃", text(shown, R.id.weatherTmp));
		assertEquals("08:00发布", text(shown, R.id.updateTime));
		// The small icon is the same resource MainActivity gives for 多云.
		assertEquals(MainActivity.getWeatherIcon("多云"), notification().icon);
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());

		// The cache expires: the next time tick fetches the chosen city and stores it.
		prefs("CONFIG").edit().putLong("validTime", now - 60000).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertTrue(HostPhone.await(() -> "广州".equals(prefs("JMWEATHER").getString("textViewCityName", "")), 20000));
		assertEquals("多云 22℃~13℃", text(notificationView(), R.id.weatherStaute));
		assertEquals("广州", text(notificationView(), R.id.weatherCity));
		// After the load, validTime is pushed into the future again.
		assertTrue(prefs("CONFIG").getLong("validTime", 0) > System.currentTimeMillis());

		// Then the welcome info: the lock flag and the welcome picture.
		File welcome = new File(app.getFilesDir(), "welcome.jpg");
		// The welcome load writes welcome.jpg, clears isLock and stores end as 20271231.
		assertTrue(HostPhone.await(() -> welcome.length() > 0 && !prefs("CONFIG").getBoolean("isLock", true), 20000));
		assertEquals(20271231, prefs("CONFIG").getInt("end", 0));

		// Started again, it still checks once a tick; destroyed, it no longer does.
		service.startCommand(0, 2);
		int checks = timeUpdates();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(checks + 1, timeUpdates());
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(checks + 1, timeUpdates());
	}

	private int timeUpdates() {
		// Broadcasts accumulate over the whole test, so callers compare counts before and after
		// rather than absolute numbers.
		return (int) shadowOf(app).getBroadcastIntents().stream().filter(i -> "jmtqTimeUpdate".equals(i.getAction())).count();
	}

	@Test
	public void serviceReloadsAtMidnightWithoutAutoMode() throws Exception {
		HostPhone.startServer();
		HostPhone.prepare(false);
		// Thirty seconds past midnight tomorrow, with end stored and setUpdateMode unset, creating
		// the service alone loads 101020100 and writes isLock.
		SystemClock.setCurrentTimeMillis(at(1, 0, 0) + 30000);
		prefs("CONFIG").edit().putString("cityNum", "101020100").putInt("end", 20271231).commit();
		Robolectric.buildService(UpdateService.class).create();
		assertTrue(HostPhone.await(() -> prefs("CONFIG").contains("isLock"), 20000));
		assertEquals("上海", prefs("JMWEATHER").getString("textViewCityName", ""));
	}

	@Test
	public void notificationMarksStaleDataAndCanBeTurnedOff() {
		SystemClock.setCurrentTimeMillis(at(1, 12, 0));
		// fbm one second in the past makes the notification show 数据已过期.
		prefs("JMWEATHER").edit().putString("textViewCityName", "上海")
				.putLong("fbm", System.currentTimeMillis() - 1000).commit();
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create()
				.startCommand(0, 1);
		assertEquals("数据已过期", text(notificationView(), R.id.updateTime));
		prefs("com.alritor.weather_preferences").edit().putBoolean("setNotification", false).commit();
		// After setNotification is turned off, the next start command removes notification 0.
		service.startCommand(0, 2);
		assertNull(notification());
	}

	@Test
	public void job17_bootStartsServiceUnlessTurnedOff() {
		// By default, the boot broadcast starts UpdateService; with setAutoBegin false it starts
		// nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpdateService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		prefs("com.alritor.weather_preferences").edit().putBoolean("setAutoBegin", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void job18_widgetsShowTimeLunarDateWeatherAndOpenApp() {
		// 2025-10-06 is a Monday, lunar 八月十五.
		Calendar day = Calendar.getInstance();
		// set() keeps the current milliseconds, which the shown hh:mm text ignores.
		day.set(2025, Calendar.OCTOBER, 6, 9, 5, 0);
		SystemClock.setCurrentTimeMillis(day.getTimeInMillis());
		prefs("JMWEATHER").edit().putString("textViewCityName", "广州").putString("jintian", "多云 22℃~13℃")
				.putString("imageViewTQtoday", "多云").putString("textviewSkTemp", "18℃").commit();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		@SuppressWarnings("unchecked")
		Class<? extends AppWidgetProvider>[] providers = new Class[] { WidgetActivity.class,
				WidgetActivity4x1.class, WidgetActivity5x2.class };
		int[] layouts = { R.layout.jmtq_widget, R.layout.jmtq_widget4x1, R.layout.jmtq_widget5x2 };
		// root, time, date, city, state, temperature, icon
		int[][] ids = {
				{ R.id.jmtqWidget, R.id.widgetTime, R.id.widgetDate, R.id.widgetCity, R.id.widgetState,
						R.id.widgetSkTemp, R.id.imageViewWidget },
				{ R.id.jmtqWidget4x1, R.id.widgetTime4x1, R.id.widgetDate4x1, R.id.widgetCity4x1,
						R.id.widgetState4x1, R.id.widgetSkTemp4x1, R.id.imageViewWidget4x1 },
				{ R.id.jmtqWidget5x2, R.id.widgetTime5x2, R.id.widgetDate5x2, R.id.weiboTitle,
						R.id.widgetState5x2, R.id.widgetSkTemp5x2, R.id.imageViewWidget5x2 } };
		for (int i = 0; i < providers.length; i++) {
			// Creating each widget starts UpdateService, which the next lines check before sending
			// the time broadcast.
			int widget = widgets.createWidget(providers[i], layouts[i]);
			assertEquals(UpdateService.class.getName(),
					shadowOf(app).getNextStartedService().getComponent().getClassName());
			// The service's time broadcast brings time and date.
			app.sendBroadcast(new Intent("jmtqTimeUpdate"));
			shadowOf(Looper.getMainLooper()).idle();
			View view = widgets.getViewFor(widget);
			int[] id = ids[i];
			assertEquals("09:05", text(view, id[1]));
			// The date text is month and day, the short weekday, then the lunar month and day.
			assertEquals("10月6日 周一 八月十五", text(view, id[2]));
			assertEquals("广州", text(view, id[3]));
			assertEquals("多云 22℃~13℃", text(view, id[4]));
			assertEquals("18℃", text(view, id[5]));
			assertEquals(MainActivity.getWeatherIcon("多云"),
					shadowOf(((ImageView) view.findViewById(id[6])).getDrawable()).getCreatedFromResId());
			// Clicking the widget's root view opens WelcomeActivity.
			view.findViewById(id[0]).performClick();
			assertEquals(WelcomeActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, 0);
	}

	private Notification notification() {
		// The service posts its notification with id 0; null means none is shown.
		return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(0);
	}

	private View notificationView() {
		// The RemoteViews are inflated under a throwaway FrameLayout, so their texts can be read
		// like normal views.
		return notification().contentView.apply(app, new FrameLayout(app));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Local time on the day dayOffset days from today. */
	private static long at(int dayOffset, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// Hour, minute and second are set, but milliseconds keep the current value, so two calls
		// may differ below one second. For example, at(1, 12, 0) is tomorrow at noon.
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis();
	}
}
