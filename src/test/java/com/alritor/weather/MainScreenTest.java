package com.alritor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() throws Exception {
		HostPhone.startServer();
		HostPhone.prepare(false);
	}

	@Test
	public void job5_mainScreenLoadsChosenCityWeather() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("cityNum", "101280101");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TextView city = activity.findViewById(R.id.textViewCityName);
		assertTrue(HostPhone.await(() -> "广州".contentEquals(city.getText()), 20000));
		System.out.println(((TextView) activity.findViewById(R.id.textViewLunar)).getText());
		System.out.println(((TextView) activity.findViewById(R.id.textViewJt)).getText());
	}
}
