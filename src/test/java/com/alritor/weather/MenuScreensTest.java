/*
 * Covers the screens reached from the main menu: feedback, help pages, update check and settings.
 * Each test builds a main screen with a stored city and clicks a menu item through the shadow
 * activity. It then builds the started activity from the very intent that was recorded and waits
 * on the stub server's replies through HostPhone.await.
 */
package com.alritor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		HostPhone.finishThreads();
	}

	@Before
	public void setUp() throws Exception {
		HostPhone.startServer();
		HostPhone.prepare(false);
	}

	// The main screen with a stored city, so it starts no weather load of its own.
	private MainActivity mainScreen() {
		prefs("CONFIG").edit().putString("cityNum", "101010100").commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		// Taking the intent consumes it, so each call gets the next started activity in order. The
		// class check fails the test if a different screen was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives an empty text when no dialog exists, so polls can call contains on it safely.
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private AdviseActivity advise(String text) {
		MainActivity main = mainScreen();
		shadowOf(main).clickMenuItem(R.id.menu_advise);
		AdviseActivity advise = open(main, AdviseActivity.class);
		((EditText) advise.findViewById(R.id.editTextAdvise)).setText(text);
		((EditText) advise.findViewById(R.id.editTextEmail)).setText("user@example.com");
		// The click applies the length rule first; text that passes is sent by AdviseSubmitThread.
		advise.findViewById(R.id.adviseSubmit).performClick();
		return advise;
	}

	@Test
	public void job9_feedbackIsPostedToServer() throws Exception {
		// The nano-time suffix makes the text unique, so the log check can only match this run's
		// submission.
		String text = "希望增加空气质量指数 " + System.nanoTime();
		AdviseActivity advise = advise(text);
		Dialog sending = ShadowDialog.getLatestDialog();
		assertTrue(sending.isShowing());
		assertTrue(HostPhone.await(() -> "发送成功！感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertTrue(advise.isFinishing());
		assertFalse(sending.isShowing());
		// The stub server keeps the submissions in this file under the build directory.
		String kept = Files.readString(new File(System.getProperty("basedir", "."), "target/advise.log").toPath());
		// All three form fields must reach the server, with the version code as 10.
		assertTrue(kept.contains("\"advise\":\"" + text + "\",\"email\":\"user@example.com\",\"vercode\":\"10\""));
	}

	@Test
	public void feedbackRefusedWhenTooShortOrRejectedByServer() throws Exception {
		// Two characters are below the 5-character minimum, so nothing is sent and the screen
		// stays open.
		AdviseActivity tooShort = advise("太慢");
		assertEquals("反馈信息不能少于5个字符哦~", ShadowToast.getTextOfLatestToast());
		assertFalse(tooShort.isFinishing());
		// five blanks pass the length rule; the server refuses them
		AdviseActivity blank = advise("     ");
		assertTrue(HostPhone.await(() -> "发送失败！请重试".equals(ShadowToast.getTextOfLatestToast()), 20000));
		// A refused post still closes the screen, after the failure toast.
		assertTrue(blank.isFinishing());
	}

	@Test
	public void job10_helpPages() {
		MainActivity main = mainScreen();
		shadowOf(main).clickMenuItem(R.id.menu_help);
		HelpActivity help = open(main, HelpActivity.class);
		// Rows 0 to 4 start InstructionsActivity, MessageActivity, WeiboMessageActivity,
		// FriendlinkActivity and AboutActivity, in that order.
		ShadowListView list = shadowOf(help.getListView());

		list.performItemClick(0);
		assertTrue(text(open(help, InstructionsActivity.class), R.id.textViewInstructions).startsWith("1、用户添加桌面"));
		list.performItemClick(1);
		WebView messages = open(help, MessageActivity.class).findViewById(R.id.webViewMessage);
		// The messages page carries the app's version code, 10, as a query parameter.
		assertEquals("http://tq.weather.example/message/?vercode=10", shadowOf(messages).getLastLoadedUrl());
		// no weibo client installed: the web page, and two buttons for two other accounts
		list.performItemClick(2);
		WeiboMessageActivity weibo = open(help, WeiboMessageActivity.class);
		WebView page = weibo.findViewById(R.id.webViewWb);
		assertEquals("http://weibo.cn/example_account", shadowOf(page).getLastLoadedUrl());
		weibo.findViewById(R.id.buttonJmw).performClick();
		assertEquals("http://weibo.cn/examplesite", shadowOf(page).getLastLoadedUrl());
		weibo.findViewById(R.id.buttonJmtq).performClick();
		assertEquals("http://weibo.cn/exampleweather", shadowOf(page).getLastLoadedUrl());
		list.performItemClick(3);
		assertTrue(text(open(help, FriendlinkActivity.class), R.id.friendlinkText).contains("bbs.yunfan.example"));
		list.performItemClick(4);
		AboutActivity about = open(help, AboutActivity.class);
		assertEquals("晴朗天气", text(about, R.id.aboutName));
		assertEquals("版本：1.0", text(about, R.id.aboutVersion));
	}

	@Test
	public void job11_updateCheckDownloadsAndInstalls() throws Exception {
		MainActivity main = mainScreen();
		shadowOf(main).clickMenuItem(R.id.menu_update);
		// The menu check shows its toast at once, and the update offer once the stub replies with
		// version 1.1.
		assertTrue(HostPhone.await(() -> dialogText().contains("发现新版本:1.1"), 20000));
		assertEquals("正在检测版本信息……", ShadowToast.getTextOfLatestToast());
		// Accepting the offer starts the download behind a progress dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(HostPhone.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Intent[] installer = new Intent[1];
		// The one-element array lets the lambda keep the intent it took from the queue, since a
		// captured local must be effectively final.
		assertTrue(HostPhone.await(() -> (installer[0] = shadowOf(main).getNextStartedActivity()) != null, 20000));
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		File apk = new File(installer[0].getData().getPath());
		assertEquals("JmWeather_v1.1.apk", apk.getName());
		// The progress counts bytes, so when the download is done it equals the APK's length.
		assertTrue(apk.length() > 0 && apk.length() == progress.getProgress());
		assertTrue(HostPhone.await(() -> !progress.isShowing(), 5000));

		// No storage to download to: the progress closes and nothing is installed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Reset so that the offer awaited next cannot be the first round's dialog.
		ShadowAlertDialog.reset();
		shadowOf(main).clickMenuItem(R.id.menu_update);
		assertTrue(HostPhone.await(() -> dialogText().contains("发现新版本:1.1"), 20000));
		// Reset after the offer appears, so the progress dialog awaited next is the new one, not
		// the finished one from the first round.
		ShadowDialog.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(HostPhone.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
		Dialog unmounted = ShadowDialog.getLatestDialog();
		assertTrue(unmounted.isShowing());
		assertTrue(HostPhone.await(() -> !unmounted.isShowing(), 20000));
		// Without mounted storage, no installer is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void updateCheckOutcomes() throws Exception {
		// automatically after a load
		Intent load = new Intent(app, MainActivity.class).putExtra("cityNum", "101280101");
		Robolectric.buildActivity(MainActivity.class, load).setup();
		// A load by city number starts the automatic check, which also offers 1.1.
		assertTrue(HostPhone.await(() -> dialogText().contains("发现新版本:1.1"), 20000));
		// no newer version: said on a manual check only
		MainActivity main = mainScreen();
		ShadowAlertDialog.reset();
		// The handler is called directly with a fake reply. Code 10 equals the app's own and
		// isUpdating is false, so nothing is shown.
		main.updateHandler.handleMessage(version("1.0", "10"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		main.isUpdating = true;
		// With isUpdating set, the same reply reports the latest version and clears the flag.
		main.updateHandler.handleMessage(version("1.0", "10"));
		assertEquals("您使用的已是最新版！*^_^*", dialogText());
		assertFalse(main.isUpdating);
		// Name -2 selects the server-error dialog. Its code field is also -2, so it still parses
		// as a number.
		main.updateHandler.handleMessage(version("-2", "-2"));
		assertEquals("无法连接服务器，请稍后再试！", dialogText());
		HostPhone.offline();
		// Offline, the menu check ends in the no-network dialog.
		shadowOf(main).clickMenuItem(R.id.menu_update);
		assertTrue(HostPhone.await(() -> dialogText().equals("无法连接网络，请检查网络连通性！"), 20000));
	}

	private static Message version(String name, String code) {
		Message msg = Message.obtain();
		// The fields are in the order VersionResultHandler reads them: name, code, download URL,
		// notes.
		msg.obj = new String[] { name, code, "http://s1.tq.weather.example/server/download/x.apk", "" };
		return msg;
	}

	@Test
	public void job12_settingsRecomputeRefreshTime() {
		MainActivity main = mainScreen();
		// Drains the services started so far, so the next one read is the one started when
		// settings close.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		Intent next = shadowOf(main).getNextStartedActivity();
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, next).setup();
		PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager()
				.findFragmentById(android.R.id.content);
		// The settings fragment holds five preferences.
		assertEquals(5, fragment.getPreferenceScreen().getPreferenceCount());
		((ListPreference) fragment.findPreference("setUpdateTime")).setValue("2");
		long before = System.currentTimeMillis();
		// The refresh time is recomputed as the settings screen is torn down. before is taken
		// first so that it bounds the result from below.
		settings.pause().stop().destroy();
		// Value 2 means two hours.
		assertValidTime(before, 2 * 3600000L);
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void refreshIntervalRule() {
		// 15 and 30 (the default) are minutes, other values hours
		String[] values = { "15", null, "6" };
		long[] added = { 15 * 60000L, 30 * 60000L, 6 * 3600000L };
		for (int i = 0; i < values.length; i++) {
			// Writing null removes the key, so the second round falls back to the default.
			prefs("com.alritor.weather_preferences").edit().putString("setUpdateTime", values[i]).commit();
			long before = System.currentTimeMillis();
			// Only setup and teardown are needed, because closing the screen stores validTime.
			Robolectric.buildActivity(SettingsActivity.class).setup().pause().stop().destroy();
			assertValidTime(before, added[i]);
		}
	}

	private void assertValidTime(long before, long added) {
		long validTime = prefs("CONFIG").getLong("validTime", 0);
		// validTime must lie between the start time plus the interval and now plus the interval.
		// For example, for 15 it is at least before + 900000 ms.
		assertTrue(validTime + " vs now + " + added,
				validTime >= before + added && validTime <= System.currentTimeMillis() + added);
	}
}
