/*
 * Robolectric tests of fixed mapping rules: weather text and clock hour to a day or night icon,
 * wind direction text to an icon, the chart values that WeatherPrefsWriter stores, and lunar date
 * text. The icon rules read the current time, so the clock is set through SystemClock before each
 * group of checks. The chart test saves twice, with publish hours 08 and 18, into the same
 * preference file and reads the keys back after each save.
 */
package com.alritor.weather;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.alritor.util.CalendarDateText;
import com.alritor.util.WeatherPrefsWriter;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void weatherIconsFollowTextAndHour() {
		// Day icons hold at 06:00 and 18:59, night icons apply from 19:00, and 05:59 the next
		// morning is still night.
		SystemClock.setCurrentTimeMillis(at(2025, 7, 1, 6, 0).getTimeInMillis());
		icons(R.drawable.weather01, "晴");
		// The order of a compound text matters: 晴转多云 gives weather02, while 多云转晴 gives weather03,
		// the same as plain 多云.
		icons(R.drawable.weather02, "晴转多云");
		icons(R.drawable.weather03, "多云", "多云转晴");
		icons(R.drawable.weather07, "阵雨", "阵雨转多云");
		icons(R.drawable.weather10, "雷阵雨", "雷阵雨伴有冰雹");
		// Hail with light rain gets its own icon, while thunder showers with hail keep the thunder
		// icon weather10.
		icons(R.drawable.weather14, "小雨伴有冰雹");
		icons(R.drawable.weather05, "雾");
		// Haze after clear sky maps to the dust icon, not to the clear-to-cloudy one.
		icons(R.drawable.weather06, "浮尘", "晴转霾", "强沙尘暴");
		icons(R.drawable.weather08, "小雨", "中到大雨");
		icons(R.drawable.weather09, "大雨", "大暴雨");
		icons(R.drawable.weather11, "阵雪", "小雪转中雪");
		icons(R.drawable.weather12, "暴雪");
		icons(R.drawable.weather13, "雨夹雪");
		// Unknown text and the empty string fall back to the overcast icon.
		icons(R.drawable.weather04, "阴", "无数据", "");
		SystemClock.setCurrentTimeMillis(at(2025, 7, 1, 18, 59).getTimeInMillis());
		icons(R.drawable.weather01, "晴");
		SystemClock.setCurrentTimeMillis(at(2025, 7, 1, 19, 0).getTimeInMillis());
		icons(R.drawable.weather15, "晴");
		icons(R.drawable.weather16, "晴转多云", "多云");
		icons(R.drawable.weather17, "阵雨");
		// Thunder showers and overcast keep the same icons at night.
		icons(R.drawable.weather10, "雷阵雨");
		icons(R.drawable.weather04, "阴", "无数据");
		SystemClock.setCurrentTimeMillis(at(2025, 7, 2, 5, 59).getTimeInMillis());
		icons(R.drawable.weather15, "晴");
	}

	@Test
	public void windIconsFollowDirection() {
		winds(R.drawable.jm_fxn, "北风");
		// Both spellings with 偏, whichever direction comes first, map to the north-east icon.
		winds(R.drawable.jm_fxen, "东北风", "东偏北风", "北偏东风");
		winds(R.drawable.jm_fxe, "东风");
		winds(R.drawable.jm_fxes, "东南风", "南偏东风");
		winds(R.drawable.jm_fxs, "南风");
		winds(R.drawable.jm_fxws, "西南风", "南偏西风");
		winds(R.drawable.jm_fxw, "西风");
		winds(R.drawable.jm_fxwn, "西北风", "北偏西风");
		// No steady direction, light breeze and empty text all get the plain wind icon.
		winds(R.drawable.jm_fx, "无持续风向", "微风", "");
	}

	@Test
	public void chartDataMarksNightPublication() {
		// Mode 0 is MODE_PRIVATE; these are the values saveWeather writes.
		SharedPreferences chart = RuntimeEnvironment.getApplication().getSharedPreferences("JMTIANQI", 0);
		WeatherPrefsWriter.saveWeather(RuntimeEnvironment.getApplication(), weather("08"));
		assertEquals(22, chart.getInt("t1", 0));
		assertEquals(13, chart.getInt("t2", 0));
		// Tomorrow's range is written low first, as -3℃~5℃, yet t3 gets 5 and t4 gets -3, so the
		// larger number is stored as the high.
		assertEquals(5, chart.getInt("t3", 0));
		assertEquals(-3, chart.getInt("t4", 0));
		assertEquals("雷阵雨", chart.getString("tq1", null));
		assertEquals("阴", chart.getString("tq2", null));
		// The date 2024年2月29日 rolls over the leap day to 3月1日. Thursday plus five days gives 星期二
		// for w6.
		assertEquals("2月29日", chart.getString("d1", null));
		assertEquals("3月1日", chart.getString("d2", null));
		assertEquals("星期四", chart.getString("w1", null));
		assertEquals("星期二", chart.getString("w6", null));

		// Published at 18 or later: no day high and no day icon for today; today's values move on.
		WeatherPrefsWriter.saveWeather(RuntimeEnvironment.getApplication(), weather("18"));
		assertEquals(1992, chart.getInt("t1", 0));
		assertEquals(13, chart.getInt("t2", 0));
		// Today's high of 22 moves into t3 and its icon text into tq2, so everything shifts one
		// slot later.
		assertEquals(22, chart.getInt("t3", 0));
		assertEquals(-3, chart.getInt("t4", 0));
		assertEquals("", chart.getString("tq1", null));
		assertEquals("雷阵雨", chart.getString("tq2", null));
		assertEquals("阴", chart.getString("tq3", null));
	}

	@Test
	public void lunarDateTurnsYearAtSpringFestival() {
		CalendarDateText eve = new CalendarDateText(at(2024, 2, 9, 12, 0));
		assertEquals("癸卯", eve.getLunarYear());
		// The eve of the festival still belongs to year 癸卯; the text starts with the
		// four-character zodiac prefix.
		assertEquals("（属兔）腊月三十", eve.toString());
		CalendarDateText newYear = new CalendarDateText(at(2024, 2, 10, 12, 0));
		assertEquals("甲辰", newYear.getLunarYear());
		// substring(4) drops the four-character zodiac prefix, leaving only the month and day.
		assertEquals("正月初一", newYear.toString().substring(4));
		// 2023-04-01 falls in a leap second month, so the text starts with 闰.
		assertEquals("闰二月十一", new CalendarDateText(at(2023, 4, 1, 12, 0)).toString().substring(4));
	}

	private static void icons(int expected, String... texts) {
		for (String text : texts) {
			// The text is the failure message, so a failing assertion names the input that broke.
			assertEquals(text, expected, MainActivity.getWeatherIcon(text));
		}
	}

	private static void winds(int expected, String... texts) {
		for (String text : texts) {
			assertEquals(text, expected, MainActivity.getWindIcon(text));
		}
	}

	/** The loader's 46 values for Guangzhou on 2024-02-29 (a Thursday), published at the hour. */
	private static String[] weather(String publishHour) {
		// Every slot starts as valid weather text; only the indexes set below carry dates, ranges,
		// the hour and distinct icons.
		String[] values = new String[46];
		Arrays.fill(values, "晴");
		values[1] = "2024年2月29日";
		values[3] = publishHour;
		values[4] = "22℃~13℃";
		values[5] = values[6] = values[7] = values[32] = values[33] = "-3℃~5℃";
		values[12] = "雷阵雨";
		values[34] = "阴";
		values[25] = "18";
		return values;
	}

	private static Calendar at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the times are exact; Calendar months start
		// at 0, hence month - 1.
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c;
	}
}
