/*
 * Walks the app screen by screen. Each started intent is built into a real activity, given time to
 * run, and dumped as visible text. That activity's next started intent then becomes the following
 * screen.
 */
package com.alritor.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: launches the app from the manifest's launcher activity as a home screen
 * does, lets the splash's delay pass, follows each started activity and prints each screen.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		HostPhone.startServer();
		HostPhone.prepare(true);
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.alritor.weather");
		// At most eight screens, so screens that start each other in a cycle cannot loop forever.
		// A screen that starts nothing ends the walk with a null intent.
		for (int screen = 0; intent != null && screen < 8; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// Advances the looper clock by 5 s at once, running delayed posts such as the splash
			// timer without real waiting.
			HostPhone.idleFor(5000);
			// The condition is never true, so this always pumps the main looper for the full 1.5 s
			// of real time while background threads post their results.
			HostPhone.await(() -> false, 1500);
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			intent = shadowOf(activity).getNextStartedActivity();
		}
		HostPhone.stopServer();
	}

	private static void print(View view) {
		// A hidden view, invisible or gone, skips its whole subtree, so its children are never
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
