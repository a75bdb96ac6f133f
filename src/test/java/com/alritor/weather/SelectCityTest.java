/*
 * Robolectric tests of choosing a city by hand and by location. setUp gives the location manager a
 * GPS last-known fix before the activity is built. FixedGeocoder, installed through @Config,
 * returns whatever address list place() last stored, so each test decides the place the activity
 * resolves. Tests click, idle the main looper so posted work and dialogs appear, then check the
 * dialog, toast or next started activity. opensMainFor builds MainActivity from that intent and
 * waits for the city name.
 */
package com.alritor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelectCityTest.FixedGeocoder.class)
public class SelectCityTest {
	private static final String NO_NETWORK = "无法连接网络，请检查网络连通性！";
	private static final String NOT_LOCATED = "自动定位失败！尝试开启GPS、wifi等可以辅助自动定位";

	/** The Geocoder of the located place: the stand-in LocationClient names the fix with it. */
	@Implements(Geocoder.class)
	public static class FixedGeocoder {
		/**
		 * Static and never reset between tests: it holds whatever place() or a test last assigned,
		 * null included.
		 */
		static List<Address> results;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// Coordinates and max are ignored, so any fix resolves to the stored list.
			return results;
		}
	}

	private SelectCityActivity activity;

	@After
	public void tearDown() throws Exception {
		HostPhone.finishThreads();
	}

	@Before
	public void setUp() throws Exception {
		HostPhone.startServer();
		HostPhone.prepare(false);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.96);
		fix.setLongitude(116.30);
		// The fix is stamped with the current time, and it is installed before the activity is
		// built so it is present at creation.
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
	}

	@Test
	public void job3_pickCityByHand() throws Exception {
		Spinner provinces = activity.findViewById(R.id.provinces);
		Spinner cities = activity.findViewById(R.id.city);
		// Index 2 of the five provinces is 广东, whose three cities include 深圳 at index 1.
		assertEquals(5, provinces.getCount());
		provinces.setSelection(2);
		// Idling runs the posted selection callback, so the city spinner is refilled before it is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("广东", provinces.getSelectedItem());
		assertEquals(3, cities.getCount());
		cities.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("深圳", cities.getSelectedItem());

		View submit = activity.findViewById(R.id.buttonSubmit);
		HostPhone.offline();
		// With HostPhone offline, submitting shows the no-network dialog and starts nothing.
		submit.performClick();
		assertEquals(NO_NETWORK, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());

		HostPhone.prepare(false);
		submit.performClick();
		// isFirst defaults to true here, so false proves the submit stored it.
		assertFalse(activity.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean("isFirst", true));
		opensMainFor(shadowOf(activity).getNextStartedActivity(), "101280601", "深圳");
	}

	@Test
	public void job4_locateCity() throws Exception {
		View auto = activity.findViewById(R.id.buttonAuto);
		HostPhone.offline();
		auto.performClick();
		assertEquals(NO_NETWORK, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		HostPhone.prepare(false);
		place("北京市", "北京市", "海淀区");
		auto.performClick();
		TextView tip = activity.findViewById(R.id.textViewTip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		// The tip is visible while locating and hidden once the posted result has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, tip.getVisibility());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The message joins the located city and district without a space.
		assertEquals("当前自动定位为:北京市海淀区，是否确认？", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("101010100", shadowOf(activity).getNextStartedActivity().getStringExtra("cityNum"));

		// A stored name "city.district" wins when the located district matches it too.
		SQLiteDatabase database = ReflectionHelpers.getStaticField(SelectCityActivity.class, "database");
		database.execSQL("insert into citys (name, province_id, city_num) values (?, ?, ?)",
				new Object[] { "北京.海淀", 0, "101010200" });
		auto.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The same fix now resolves to the added row's number 101010200 and the name 海淀.
		opensMainFor(shadowOf(activity).getNextStartedActivity(), "101010200", "海淀");
	}

	@Test
	public void locatedPlaceWithoutCityNumberToasts() throws Exception {
		View auto = activity.findViewById(R.id.buttonAuto);
		// The province is not in the city table, so no number is found.
		place("台湾省", "台北市", "信义区");
		auto.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NOT_LOCATED, ShadowToast.getTextOfLatestToast());

		// The province is known, none of its cities is.
		ShadowToast.reset();
		place("四川省", "乐山市", "市中区");
		auto.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NOT_LOCATED, ShadowToast.getTextOfLatestToast());

		// The Geocoder names no address.
		FixedGeocoder.results = null;
		ShadowToast.reset();
		auto.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NOT_LOCATED, ShadowToast.getTextOfLatestToast());
		// No confirm dialog (a load left by an earlier test may still show its update dialog).
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a null message into text, so startsWith cannot throw.
		assertTrue(dialog == null || !String.valueOf(shadowOf(dialog).getMessage()).startsWith("当前自动定位为"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static void place(String province, String city, String district) {
		Address address = new Address(Locale.CHINA);
		address.setAdminArea(province);
		address.setLocality(city);
		// Province, city and district go to admin area, locality and sub-locality; the list holds
		// this one address.
		address.setSubLocality(district);
		FixedGeocoder.results = List.of(address);
	}

	private static void opensMainFor(Intent intent, String cityNum, String cityName) throws Exception {
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(cityNum, intent.getStringExtra("cityNum"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TextView city = main.findViewById(R.id.textViewCityName);
		// The city name appears only after MainActivity's load, so the test waits up to 20000 ms.
		assertTrue(HostPhone.await(() -> cityName.contentEquals(city.getText()), 20000));
	}
}
