/*
 * Converts the Calendar to a lunar date once, in the constructor; the ganzhi-year getter and
 * toString() then both read that single Lunar value, so they always describe the same day.
 */
package com.alritor.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * 农历日期文字：由公历日期换算，toString()为"（属龙）冬月十六"，前四个字符为生肖。
 */
public final class CalendarDateText {
	private final Lunar lunar;

	public CalendarDateText(final Calendar calendar) {
		lunar = Solar.fromCalendar(calendar).getLunar();
	}

	// 干支纪年，如"甲辰"
	public final String getLunarYear() {
		return lunar.getYearInGanZhi();
	}

	@Override
	public final String toString() {
		return "（属" + lunar.getYearShengXiao() + "）" + lunar.getMonthInChinese() + "月"
				+ lunar.getDayInChinese();
	}
}
