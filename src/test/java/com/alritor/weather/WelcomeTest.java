/*
 * Tests the splash, guide and update-lock screens under Robolectric. Each test builds
 * WelcomeActivity or FirstWelcomeActivity and drives it with clicks, touch events, back presses or
 * a set clock, then checks which activity it starts next and whether it finishes. What a previous
 * run would have left is written first into the CONFIG shared preferences and the app's files
 * directory, and the splash reads it when built. HostPhone.idleFor moves time past the delays the
 * screens wait out, and await covers results that arrive after setup.
 */
package com.alritor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	/**
	 * The Robolectric application; the tests write its CONFIG preferences and files directory
	 * before building the splash.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		// JUnit runs this after each test, failed or not, so finishThreads is never skipped.
		HostPhone.finishThreads();
	}

	@Before
	public void setUp() throws Exception {
		// Every test starts with the server up and the phone prepared before any activity is
		// built.
		HostPhone.startServer();
		HostPhone.prepare(false);
	}

	@Test
	public void job1_splashOpensGuideThenMainWithWelcomePicture() throws Exception {
		// With no saved welcome dates, the splash starts the guide and finishes during setup
		// itself, with no idling needed.
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent guide = shadowOf(first).getNextStartedActivity();
		assertEquals(FirstWelcomeActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(first.isFinishing());

		// A later run: the service saved a welcome picture and its dates.
		LocalDate today = LocalDate.now();
		// BASIC_ISO_DATE writes a day as eight digits, yyyyMMdd, so parseInt gives an int that
		// orders like the days; begin is yesterday and end is today, a range that holds today.
		DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
		app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit()
				.putInt("begin", Integer.parseInt(today.minusDays(1).format(day)))
				.putInt("end", Integer.parseInt(today.format(day))).commit();
		// A 7×3 picture: its width of 7 tells it apart from the built-in splash drawables.
		ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(app.getFilesDir(), "welcome.jpg"));
		// With a saved picture whose dates hold today, the splash shows that picture and waits
		// instead of opening the guide.
		WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ImageView picture = later.findViewById(R.id.welcome);
		assertEquals(7, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		// Nothing has started at 4900 ms, but the main screen has started at 5000, so the splash's
		// delay lies in between.
		HostPhone.idleFor(4900);
		assertNull(shadowOf(later).getNextStartedActivity());
		HostPhone.idleFor(100);
		Intent main = shadowOf(later).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Built from the splash's intent so that any extras it carries reach the main screen,
		// whose city must come to read 北京.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		TextView city = activity.findViewById(R.id.textViewCityName);
		assertTrue(HostPhone.await(() -> "北京".contentEquals(city.getText()), 20000));
	}

	@Test
	public void splashPictureFollowsTheHour() {
		// Hours and pictures pair by index: 7 gives welcome2, 12 gives welcome1, 23 gives
		// welcome3. No welcome dates or picture are saved here, so only the built-in drawables are
		// in play.
		int[] hours = { 7, 12, 23 };
		int[] pictures = { R.drawable.welcome2, R.drawable.welcome1, R.drawable.welcome3 };
		for (int i = 0; i < hours.length; i++) {
			// Each time is a whole hour on tomorrow's date in the system zone, and the hours rise,
			// so every time set is later than the one before.
			SystemClock.setCurrentTimeMillis(LocalDate.now().plusDays(1).atTime(hours[i], 0)
					.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
			WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			ImageView picture = activity.findViewById(R.id.welcome);
			// getCreatedFromResId names the resource that the shown drawable was loaded from.
			assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void job1_lockedOldVersionStaysAndChecksForUpdate() throws Exception {
		// With isLock set, the splash shows a toast at setup and shows an update dialog once its
		// check answers.
		app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit().putBoolean("isLock", true).commit();
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("此版本过旧，必须升级才能继续使用", ShadowToast.getTextOfLatestToast());
		// The dialog comes after setup, so it is awaited rather than read at once.
		assertTrue(HostPhone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(update).getMessage().toString().contains("发现新版本:1.1"));
		// 6000 ms is past the splash delay measured in
		// job1_splashOpensGuideThenMainWithWelcomePicture (over 4900 and at most 5000). So no
		// started activity and no finishing show that the lock holds the splash.
		HostPhone.idleFor(6000);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// Dismissing the dialog and resetting the toasts makes sure the toast and dialog checked
		// next come from the click.
		update.dismiss();
		ShadowToast.reset();
		activity.findViewById(R.id.welcome).performClick();
		assertEquals("此版本过旧，必须升级才能继续使用", ShadowToast.getTextOfLatestToast());
		// A dialog object different from the dismissed one proves the click ran the update check
		// again.
		assertTrue(HostPhone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != update, 20000));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void job2_guidePagesThenStartOrBackTwiceOpensCityPicker() throws Exception {
		FirstWelcomeActivity guide = Robolectric.buildActivity(FirstWelcomeActivity.class).setup().get();
		View pages = guide.findViewById(R.id.ScrollLayout);
		ViewGroup dots = guide.findViewById(R.id.llayout);
		// The current page's dot is the disabled one: dot 0 at first, dot 1 after one swipe, dot 2
		// after three.
		assertFalse(dots.getChildAt(0).isEnabled());
		swipeLeft(pages);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		swipeLeft(pages);
		swipeLeft(pages);
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());
		// buttonStart opens the city picker and closes the guide.
		guide.findViewById(R.id.buttonStart).performClick();
		assertEquals(SelectCityActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// A fresh guide for the back key: the first press only shows a hint toast and starts
		// nothing, and the second opens the city picker.
		FirstWelcomeActivity back = Robolectric.buildActivity(FirstWelcomeActivity.class).setup().get();
		back.onBackPressed();
		assertEquals("←向左滑动以进入主界面^_^", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(back).getNextStartedActivity());
		back.onBackPressed();
		Intent picker = shadowOf(back).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), picker.getComponent().getClassName());
		// Building the picker from that intent checks that it sets up without throwing.
		Robolectric.buildActivity(SelectCityActivity.class, picker).setup();
	}

	// A fling to the left: the finger moves 200 px in 100 ms.
	private static void swipeLeft(View view) {
		// y stays at half the view's height for every event, so the move is purely horizontal.
		int y = view.getHeight() / 2;
		// Event times of 0, 50 and 100 ms with x at 300, 200 and 100 give a speed of 2000 px per
		// second to the left; the UP repeats the last point and time.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, y, 0));
		// 2000 ms of idle lets the scroll the fling started run out before the dots are read.
		HostPhone.idleFor(2000);
	}
}
