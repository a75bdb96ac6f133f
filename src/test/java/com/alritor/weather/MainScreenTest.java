/*
 * Drives MainActivity against the stub server. Each test opens the screen with or without a city
 * number, lets background work finish through HostPhone.await, and then checks texts, toasts,
 * dialogs, stored config, sensors and the exit paths. Setup starts the server on a mobile
 * connection before every test. Teardown waits for the app's own threads, so none posts into the
 * next test's looper.
 */
package com.alritor.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.icu.util.ChineseCalendar;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mobads.AdView;

import java.security.Permission;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@After
	public void tearDown() throws Exception {
		HostPhone.finishThreads();
	}

	@Before
	public void setUp() throws Exception {
		HostPhone.startServer();
		// false selects a mobile connection; the ad test switches to Wi-Fi itself.
		HostPhone.prepare(false);
	}

	private static ActivityController<MainActivity> open(String cityNum) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// A null city number leaves the extra out entirely, which is how the capital-loading path
		// is reached.
		return Robolectric.buildActivity(MainActivity.class, cityNum == null ? intent
				: intent.putExtra("cityNum", cityNum)).setup();
	}

	private static boolean dialogSays(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns false while no dialog exists or the latest one is hidden, so it can be polled
		// before any dialog appears.
		return dialog != null && dialog.isShowing()
				&& shadowOf(dialog).getMessage().toString().contains(text);
	}

	@Test
	public void job5_mainScreenLoadsCapitalAndRefreshes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity activity = open(null).get();
		// This is checked before any waiting, so the toast must already be shown during setup
		// itself.
		assertEquals("正在加载首都天气……", ShadowToast.getTextOfLatestToast());
		assertTrue(HostPhone.await(() -> "北京".contentEquals(activity.cityNameText.getText()), 20000));
		assertEquals("晴 3℃~-7℃", activity.todayTempText.getText().toString());
		int icon = shadowOf(activity.todayIcon.getDrawable()).getCreatedFromResId();
		assertTrue(icon == R.drawable.weather01 || icon == R.drawable.weather15);
		assertEquals(R.drawable.jm_fxn, shadowOf(activity.windTodayText.getBackground()).getCreatedFromResId());
		// lunar date: the sexagenary year and the lunar day of today
		ChineseCalendar lunar = new ChineseCalendar();
		// ChineseCalendar numbers years 1 to 60 within the cycle, so year is a 0-based index. For
		// example, cycle year 41 gives 40, stem 40 % 10 = 0 (甲) and branch 40 % 12 = 4 (辰),
		// together 甲辰.
		int year = lunar.get(Calendar.YEAR) - 1, day = lunar.get(Calendar.DAY_OF_MONTH);
		String[] digits = "一二三四五六七八九十".split("");
		String lunarText = activity.lunarText.getText().toString();
		assertTrue(lunarText, lunarText.startsWith("" + "甲乙丙丁戊己庚辛壬癸".charAt(year % 10)
				+ "子丑寅卯辰巳午未申酉戌亥".charAt(year % 12) + "年（属"));
		// Days 10, 20 and 30 have their own names. Otherwise the prefix comes from day / 10 and
		// the digit from day % 10, so 3 gives 初三, 16 gives 十六 and 25 gives 廿五.
		assertTrue(lunarText, lunarText.endsWith(day == 20 ? "二十" : day == 30 ? "三十"
				: day == 10 ? "初十" : "初十廿".charAt(day / 10) + digits[day % 10 - 1]));
		// the load schedules the version check (the server offers 11 over the app's 10)...
		assertTrue(HostPhone.await(() -> dialogSays("发现新版本:1.1"), 20000));
		// ...and the welcome-info fetch
		SharedPreferences config = app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		// The welcome-info reply lands in CONFIG asynchronously, so the end value is polled first
		// and the other keys are then read directly.
		assertTrue(HostPhone.await(() -> config.getInt("end", 0) == 20271231, 20000));
		assertEquals(20260101, config.getInt("begin", 0));
		assertFalse(config.getBoolean("isLock", true));
		assertEquals("101010100", config.getString("cityNum", null));
		// The load also broadcasts the time-update action and starts UpdateService.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "jmtqTimeUpdate".equals(i.getAction())));
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A manual refresh shows its progress toast first and the result toast once the reply
		// arrives.
		activity.findViewById(R.id.imageViewRefresh).performClick();
		assertTrue(HostPhone.await(() -> "已更新".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertTrue(ShadowToast.showedToast("正在刷新天气信息……"));

		// a later start shows the cached weather at once, still valid
		MainActivity again = open(null).get();
		// There is no await here: the cached city and weather must already be on screen when setup
		// returns.
		assertEquals("北京", again.cityNameText.getText().toString());
		assertEquals("晴 3℃~-7℃", again.todayTempText.getText().toString());
		assertFalse(again.updateTimeText.getText().toString().endsWith("(已过期)"));
		assertEquals("已更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void job5_manualRefreshFailuresShowDialogs() throws Exception {
		// Offline, the first refresh must end in the no-network dialog; back online, the second
		// must end in the server dialog.
		HostPhone.offline();
		MainActivity activity = open("101999999").get();
		View refresh = activity.findViewById(R.id.imageViewRefresh);
		refresh.performClick();
		assertTrue(HostPhone.await(() -> dialogSays("无法连接网络，请检查网络连通性！"), 20000));
		// back online, the server answers 404 for the unknown city number
		HostPhone.prepare(false);
		refresh.performClick();
		assertTrue(HostPhone.await(() -> dialogSays("无法连接服务器，请稍后再试！"), 20000));
	}

	@Test
	public void job6_trendPageFadesInAndOut() {
		// MainActivity.alpha is static; a fresh process starts it at 0
		MainActivity.alpha = 0;
		MainActivity activity = open("101280101").get();
		assertTrue(((ViewGroup) activity.findViewById(R.id.weatherqushi)).getChildAt(0) instanceof WeatherChartView);
		assertTrue(((ViewGroup) activity.findViewById(R.id.wenduji)).getChildAt(0) instanceof ThermometerView);
		ScrollLayout pages = activity.findViewById(R.id.mainScrollLayout);
		TextView title = activity.findViewById(R.id.textViewMainTitle);
		// A 150 px drag to the left moves to the trend page, whose background then fades in during
		// the idled 500 ms.
		swipe(pages, 250, 100);
		assertEquals("未来天气趋势", title.getText().toString());
		HostPhone.idleFor(500);
		assertEquals(255, activity.qushiLayout.getBackground().getAlpha());
		// no draw passes run the snap animation here, so the drag back stays short of page 0
		swipe(pages, 100, 200);
		assertEquals("晴朗天气", title.getText().toString());
		HostPhone.idleFor(500);
		assertEquals(0, activity.qushiLayout.getBackground().getAlpha());
	}

	private static void swipe(View view, float fromX, float toX) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// The events go straight to onTouchEvent at 0, 50 and 100 ms with y fixed at 200: down
			// at fromX, then move and up both at toX.
			view.onTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], i == 0 ? fromX : toX, 200, 0));
		}
	}

	@Test
	public void job7_shakeOpensCityPicker() {
		ActivityController<MainActivity> controller = open("101280101");
		MainActivity activity = controller.get();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// The accelerometer is added after setup, and ShakeDetector looks the sensor up when it
		// resumes, so a pause and resume are needed to register with it.
		controller.pause().resume();
		assertTrue(shadowOf(sensors).hasListener(activity.shakeDetector, accelerometer));
		// lying still (gravity only) is no shake
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// 25 on the second axis exceeds 19, so this single reading triggers the shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 3, 25, 9.8f }).build());
		// The shake vibrates with this pattern, shows the toast, starts the city picker and
		// finishes the main screen.
		assertArrayEquals(new long[] { 0, 380, 150, 380 }, shadowOf(activity.vibrator).getPattern());
		assertEquals("请选择天气城市 ^_^", ShadowToast.getTextOfLatestToast());
		assertEquals(SelectCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		controller.pause();
		// Pausing unregisters the detector from every sensor.
		assertFalse(shadowOf(sensors).hasListener(activity.shakeDetector));
	}

	@Test
	public void job19_exitByTitleOrBackTwice() {
		MainActivity activity = open("101280101").get();
		// The first back press only warns; the second one exits.
		activity.onBackPressed();
		assertEquals("再按一次退出\"晴朗天气\"", ShadowToast.getTextOfLatestToast());
		expectExit(activity::onBackPressed);
		assertTrue(activity.isFinishing());

		// A long click on the title asks for confirmation. The exit happens only when the looper
		// runs after the positive button is clicked.
		activity.findViewById(R.id.textViewMainTitle).performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("完全退出", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		expectExit(() -> shadowOf(Looper.getMainLooper()).idle());
		// The full exit also stops UpdateService.
		assertEquals(UpdateService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * The app exits by System.exit(0), which would end the test JVM: a security manager (still
	 * allowed on Java 17) refuses the exit, so the step ends in a SecurityException instead.
	 */
	@SuppressWarnings("removal")
	private static void expectExit(ThrowingRunnable step) {
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes, so the finally block may remove this manager
			// again.
			@Override
			public void checkPermission(Permission permission) {}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(SecurityException.class, step);
		} finally {
			// The manager is removed even when the assertion fails, so later tests run without it.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void job20_offersButtonShowsOffers() {
		// With nothing to recommend, the button only shows a toast.
		open("101280101").get().findViewById(R.id.buttonJian).performClick();
		assertEquals("暂无推荐应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void job21_chineseLocatedAddressIsReported() {
		MainActivity activity = open("101280101").get();
		// The listener is private, so it is read by reflection and fed fake locations directly.
		BDLocationListener receiver = ReflectionHelpers.getField(activity, "locationListener");
		for (String address : new String[] { "广东省广州市天河区体育西路", "Tiyu West Road, Guangzhou" }) {
			BDLocation location = new BDLocation();
			ReflectionHelpers.setField(location, "addrStr", address);
			receiver.onReceiveLocation(location);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Only the address written in Chinese is logged under that tag; the English one is
		// dropped.
		assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").size());
		assertEquals("广东省广州市天河区体育西路", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
	}

	@Test
	public void job22_adSwitchOnWifi() throws Exception {
		// showAds is static: earlier tests in this process may have set it
		MainActivity.showAds = false;
		// Built before any Wi-Fi connection, the picture screen's bottom bar holds no ad.
		ViewGroup bar = Robolectric.buildActivity(ShowDzldpicAcivity.class).setup().get().findViewById(R.id.show_bottom);
		assertEquals(0, bar.getChildCount());
		// Switching to Wi-Fi and loading the main screen turns showAds on once the background
		// check finishes.
		HostPhone.prepare(true);
		open("101280101");
		assertTrue(HostPhone.await(() -> MainActivity.showAds, 20000));
		bar = Robolectric.buildActivity(ShowDzldpicAcivity.class).setup().get().findViewById(R.id.show_bottom);
		// A fresh picture screen is built after the flag changed, and its bar now holds an AdView.
		assertTrue(bar.getChildAt(0) instanceof AdView);
	}
}
