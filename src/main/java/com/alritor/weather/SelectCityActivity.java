/*
 * Lets the user choose a city from a bundled SQLite database of provinces and cities, or locate
 * automatically. On first run, as flagged by isFirst in the CONFIG preferences, the raw resource
 * is copied into the app's databases directory before WeatherDbHelper opens it. The open database
 * sits in a static field shared with the static findCityNumber, which matches the located names
 * held in static fields against the tables. createCityAdapter and getCityNumberAt filter by
 * selectedProvinceId, so that field must be set before either is used. The location client and the
 * spinners are configured in onCreate, and each listener is constructed with this activity.
 */
package com.alritor.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.alritor.db.WeatherDbHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity {
	/**
	 * Never cleared, so each loadProvinces call appends to whatever is already here.
	 */
	private List provinceNames = new ArrayList();
	private List cityNames = new ArrayList();
	private static String databaseName = "jm_weather.db";
	private static int databaseVersion = 1;
	/**
	 * Static so findCityNumber can query it without an instance; closed in onDestroy.
	 */
	private static SQLiteDatabase database;
	private Spinner provinceSpinner;
	Spinner citySpinner;
	/**
	 * These three are static and read by findCityNumber; it does nothing while selectedProvince is
	 * null.
	 */
	static String selectedProvince = null;
	static String selectedCity = null;
	static String selectedCitySuffix = null;
	private WeatherDbHelper dbHelper;
	private Button autoButton;
	private BDLocationListener locationListener = new SelectCityLocationReceiver(this);
	LocationClient locationClient = null;
	Button submitButton;
	String selectedCityNumber;
	TextView tipView;
	Handler queryHandler = new CityLoadHandler(this);
	Handler locateHandler = new LocationHandler(this);
	int selectedProvinceId;

	// Finds the city number matching the located province, city and district.
	public static String findCityNumber() {
		String cityNumber = null;
		String cityString = null;
		// With no located province the method returns null without touching the database.
		if (selectedProvince != null) {
			Cursor provinceCursor = database.query("provinces", null, null,
					null, null, null, null);
			while (provinceCursor.moveToNext()) {
				String provinceName = provinceCursor.getString(provinceCursor
						.getColumnIndexOrThrow("name"));
				// This is a containment test, so a located name that includes a table name with
				// extra characters still matches. Every matching province is searched, and a later
				// match that finds a row overwrites cityNumber.
				if (selectedProvince.contains(provinceName)) {
					// Looks up the matched province's _id by its name to filter its cities.
					String selectSql = "select * from provinces where name='"
							+ provinceName + "'";
					Cursor provinceIdCursor = database.rawQuery(selectSql,
							null);
					provinceIdCursor.moveToFirst();
					int provinceId = provinceIdCursor.getInt(provinceIdCursor
							.getColumnIndex("_id"));
					provinceIdCursor.close();
					String selectSqlCity = "select * from citys where province_id="
							+ provinceId;
					Cursor cityCursor = database.rawQuery(selectSqlCity, null);
					while (cityCursor.moveToNext()) {
						String cityName = cityCursor
								.getString(cityCursor
										.getColumnIndexOrThrow("name"));
						String cityNameStr = null;
						// Names without a dot are compared against this fixed default suffix;
						// names like "A.B" split into city part A and suffix B.
						String suffixStr = "示例预报";
						if(cityName.contains(".")){
							String[] split = cityName.split("\\.");
							cityNameStr = split[0];
							suffixStr = split[1];
						}else{
							cityNameStr = cityName;
						}
						// A city plus suffix match ends the scan; a city-only match is kept but
						// the scan goes on. With rows Foo.Bar then Foo.Baz, a located city
						// containing Foo and a suffix containing Baz first keeps Foo.Bar, then
						// stops on Foo.Baz.
						if (selectedCity.contains(cityNameStr) && selectedCitySuffix.contains(suffixStr)) {
							cityString = cityName;
							break;
						}else if(selectedCity.contains(cityNameStr)){
							cityString = cityName;
						}
					}
					cityCursor.close();
					// The full stored name, suffix included, is looked up again to read its
					// city_num.
					String selectSqlString = "select * from citys where name='"
							+ cityString + "'";
					Cursor cityNumberCursor = database.rawQuery(
							selectSqlString, null);
					// No row when no city of the province matched: the number stays null.
					if (cityNumberCursor.moveToFirst()) {
						cityNumber = cityNumberCursor.getString(cityNumberCursor
								.getColumnIndex("city_num"));
					}
					cityNumberCursor.close();
				}
			}
			provinceCursor.close();
		}
		return cityNumber;
	}

	private List loadCities(int id) {
		// Cleared first because the same list object backs the city adapter, so it must hold only
		// the chosen province's cities.
		cityNames.clear();
		Cursor cityCursor = database.query("citys", null, "province_id=" + id,
				null, null, null, null);
		while (cityCursor.moveToNext()) {
			String cityName = cityCursor.getString(cityCursor
					.getColumnIndexOrThrow("name"));
			cityNames.add(cityName);
		}
		cityCursor.close();
		return cityNames;
	}

	private List loadProvinces() {
		Cursor provinceCursor = database.query("provinces", null, null, null,
				null, null, null);
		while (provinceCursor.moveToNext()) {
			String name = provinceCursor.getString(provinceCursor
					.getColumnIndexOrThrow("name"));
			provinceNames.add(name);
		}
		provinceCursor.close();
		return provinceNames;
	}

	public final long getCityNumberAt(int index) {
		// Uses the same filter and query as loadCities, so a spinner position maps to the same
		// cursor row. Long.parseLong throws if city_num is not numeric.
		Cursor cityNumberCursor = database.query("citys", null,
				"province_id=" + selectedProvinceId, null, null, null, null);
		cityNumberCursor.moveToPosition(index);
		String cityNumber = cityNumberCursor.getString(cityNumberCursor
				.getColumnIndexOrThrow("city_num"));
		cityNumberCursor.close();
		return Long.parseLong(cityNumber);
	}

	/**
	 * The adapter wraps the shared cityNames list itself, so later loadCities calls change its
	 * contents.
	 */
	public final ArrayAdapter createCityAdapter() {
		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.simple_spinner_item, loadCities(selectedProvinceId));
		return adapter;
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is false.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back opens MainActivity explicitly and finishes this screen.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);

		autoButton = (Button) findViewById(R.id.buttonAuto);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		tipView = (TextView) findViewById(R.id.textViewTip);
		final SharedPreferences sharedPreferences = getSharedPreferences(
				"CONFIG", MODE_PRIVATE);
		boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
		if (isFirst) {
			// Copies the bundled database over any existing file; the buffer is sized by
			// available() and filled by readFully. I/O errors are only printed, and opening
			// continues.
			File dirFile = new File(getApplicationInfo().dataDir + "/databases");
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			File databaseFile = new File(dirFile, databaseName);
			try {
				if (!databaseFile.exists()) {
					databaseFile.createNewFile();
				}
				InputStream inputStream = getApplicationContext()
						.getResources().openRawResource(R.raw.jm_weather);
				FileOutputStream fileOutputStream = new FileOutputStream(databaseFile);
				byte[] buffer = new byte[inputStream.available()];
				new DataInputStream(inputStream).readFully(buffer);
				fileOutputStream.write(buffer);
				inputStream.close();
				fileOutputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Opened after the copy so the helper sees the bundled file.
		dbHelper = new WeatherDbHelper(this, databaseName, databaseVersion);
		database = dbHelper.getWritableDatabase();
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		// GPS is on, with full address detail, bd09ll coordinates and no cached fixes.
		LocationClientOption locOption = new LocationClientOption();
		locOption.setOpenGps(true);
		locOption.setAddrType("all");
		locOption.setCoorType("bd09ll");
		locOption.disableCache(true);
		locOption.setProdName("示例预报");
		locOption.setPriority(1);
		locationClient.setLocOption(locOption);
		autoButton.setOnClickListener(new LocateClickListener(this));
		provinceSpinner = (Spinner) findViewById(R.id.provinces);
		ArrayAdapter provinceAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item,
				loadProvinces());
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(
				this));

		citySpinner = (Spinner) findViewById(R.id.city);
		citySpinner.setOnItemSelectedListener(new CityItemSelectedListener(this));
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
	}

	public void onPause() {
		super.onPause();
		// Both analytics SDKs get every pause and resume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
