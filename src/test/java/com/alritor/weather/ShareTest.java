/*
 * Drives the share flow end to end under Robolectric. setUp builds the main screen for one city
 * and waits for its weather. share opens the menu's weibo choice and builds the share screen that
 * the main activity asked for. toggleAndSend and logOut then work that screen and read the toast
 * it leaves. Each screen is built by hand from a recorded intent, and the main looper is idled
 * after every step whose answer is posted to it.
 */
package com.alritor.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import com.alritor.util.WeiboTokenStore;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Rebuilt before every test; share starts its screens from it, and the token checks read
	 * preferences through it.
	 */
	private MainActivity main;

	/** The main screen with Guangzhou's weather loaded; the share bitmap is static, so it is cleared. */
	@After
	public void tearDown() throws Exception {
		// JUnit runs this after each test, failed or not, so finishThreads is never skipped before
		// the next setUp.
		HostPhone.finishThreads();
	}

	@Before
	public void setUp() throws Exception {
		// The server is started and the phone prepared before the activity is built, because setUp
		// goes on to wait for the weather that screen loads.
		HostPhone.startServer();
		HostPhone.prepare(false);
		ReflectionHelpers.setStaticField(MainActivity.class, "shareBitmap", null);
		// The city name awaited below and the texts that toggleAndSend expects both follow from
		// this cityNum.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("cityNum", "101280101");
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The weather arrives after setup returns, so the name is awaited, with 20000 as the
		// limit, instead of being read at once.
		assertTrue(HostPhone.await(() -> "广州".contentEquals(main.cityNameText.getText()), 20000));
	}

	/** Menu "share", then the given weibo; returns the share screen, its answers received. */
	private Activity share(int weibo) {
		// The click goes through the activity's options-menu handling, which shows the choice
		// dialog read next.
		shadowOf(main).clickMenuItem(R.id.menu_share);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is Sina and item 1 is Tencent; checking the list keeps a reordering from silently
		// opening the wrong screen.
		assertArrayEquals(new CharSequence[] { "新浪微博", "腾讯微博" }, shadowOf(choice).getItems());
		shadowOf(choice).clickOnItem(weibo);
		// Robolectric only records a started activity, so the screen is built from this intent
		// below; for example, weibo 1 must name ShareTxWeboActivity.
		Intent started = shadowOf(main).getNextStartedActivity();
		Class<? extends Activity> expected = weibo == 0 ? ShareWeboActivity.class : ShareTxWeboActivity.class;
		assertEquals(expected.getName(), started.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(expected, started).setup().get();
		// Idling runs what was posted to the main looper, such as the stub clients' answers, so
		// the picture and the nick are in place before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView picture = screen.findViewById(R.id.imageViewMainPic);
		// assertSame: the screen must show the very bitmap that MainActivity holds.
		assertSame(MainActivity.getShareBitmap(), ((BitmapDrawable) picture.getDrawable()).getBitmap());
		// For Tencent, the stub UserAPI builds the nick as 用户 followed by the open id.
		assertTrue(((TextView) screen.findViewById(R.id.textViewWeiboName)).getText().toString().startsWith("用户"));
		return screen;
	}

	/** Toggles to the 3-day text, sends (with the picture unless told otherwise) and checks the toast. */
	private static void toggleAndSend(Activity screen, boolean withPicture, String sent) {
		TextView text = screen.findViewById(R.id.editTextWeibo);
		// The screen opens on today's weather; buttonChange swaps it for the 3-day forecast, and
		// both texts are checked so the toggle is proven.
		assertTrue(text.getText().toString().startsWith("广州现在18℃，今天多云 22℃~13℃，"));
		screen.findViewById(R.id.buttonChange).performClick();
		assertTrue(text.getText().toString().startsWith("广州未来3天天气预报：【明天】晴，23℃~14℃ 【后天】晴，24℃~14℃"));
		// The picture is on by default, so one click of isPic sends text only.
		if (!withPicture) {
			screen.findViewById(R.id.isPic).performClick();
		}
		screen.findViewById(R.id.buttonSend).performClick();
		// The send's answer is posted, so the looper is idled before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sent, ShadowToast.getTextOfLatestToast());
		// The screen closes after the send whichever toast it shows; the Sina failure case checks
		// the same.
		assertTrue(screen.isFinishing());
	}

	/** Taps the account nick and confirms the log-out. */
	private static void logOut(Activity screen) {
		screen.findViewById(R.id.textViewWeiboName).performClick();
		// The dialog's positive button confirms the log-out; idling lets anything it posted run
		// before the toast is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void job8_shareToSinaWeibo() {
		// not signed in: a local account signs in, then the share screen opens
		toggleAndSend(share(0), false, "分享成功 ^_^");
		// The sign-in made during that first share leaves a valid token saved.
		assertTrue(WeiboTokenStore.loadToken(main).isSessionValid());
		// signed in: the share screen opens at once; a picture that can't be read fails the send
		Activity screen = share(0);
		// Deleted after share returned, so the screen opened normally and only the send meets the
		// missing file.
		new File(Environment.getExternalStorageDirectory(), "JmWeather/images/jmweather.jpg").delete();
		// The picture is still on here, so this send needs the file.
		screen.findViewById(R.id.buttonSend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送失败，请重试", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		logOut(share(0));
		// logOut already checked the toast and the closing; this checks that the stored token went
		// too.
		assertFalse(WeiboTokenStore.loadToken(main).isSessionValid());
	}

	@Test
	public void job8_shareToTencentWeibo() {
		// Unlike the Sina test, the Tencent post keeps the picture.
		toggleAndSend(share(1), true, "发送成功");
		logOut(share(1));
		// The log-out must leave no access token in the Tencent SDK's preferences.
		assertEquals("", Util.getSharePersistent(main, "ACCESS_TOKEN"));
	}
}
