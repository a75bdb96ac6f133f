/*
 * Custom view that draws a six-day forecast chart from values stored in the "JMTIANQI" shared
 * preferences. It draws a red polyline for the highs and a blue one for the lows, day and night
 * weather icons, dates and weekdays, wind and weather text, a forecast title and the city name. It
 * fetches nothing itself. onDraw reads every key again on each redraw, so the chart always shows
 * whatever was last written to those preferences. The width is split into six equal columns, and
 * most items are centred in their column.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.Time;
import android.view.View;

final class WeatherChartView extends View {
	/**
	 * Opened once in the constructor; onDraw reads all chart data through it.
	 */
	private SharedPreferences prefs;

	public WeatherChartView(Context context) {
		super(context);
		prefs = context.getSharedPreferences("JMTIANQI", Context.MODE_PRIVATE);
	}

	/**
	 * Maps a weather description to a drawable id by testing it against branches in a fixed order,
	 * so the first match wins. Most tests check the start of the text with indexOf == 0, while 冰雹
	 * and 暴雨 match anywhere in it. For example, "多云转晴" starts with 多云 and gets weather03 by day,
	 * but "晴转多云" is caught earlier by an exact match. isNight changes the icon only for 晴, 晴转多云,
	 * 多云 and 阵雨. Text that passes the earlier tests and contains 沙尘暴, 浮尘, 扬沙 or 霾 gets weather06.
	 * Anything left unmatched falls back to weather04.
	 */
	private static int getWeatherIcon(String weatherStr, boolean isNight) {
		int resId;
		if (weatherStr.equals("晴"))
			if (isNight) {
				resId = R.drawable.weather15;
			} else {
				resId = R.drawable.weather01;
			}
		else if (weatherStr.equals("晴转多云"))
			if (isNight) {
				resId = R.drawable.weather16;
			} else {
				resId = R.drawable.weather02;
			}
		else if (weatherStr.indexOf("多云") == 0)
			if (isNight) {
				resId = R.drawable.weather16;
			} else {
				resId = R.drawable.weather03;
			}
		else if (weatherStr.indexOf("阴") == 0)
			resId = R.drawable.weather04;
		else if (weatherStr.indexOf("雷阵雨") == 0)
			resId = R.drawable.weather10;
		else if (weatherStr.indexOf("冰雹") >= 0)
			resId = R.drawable.weather14;
		else if (weatherStr.indexOf("雾") == 0)
			resId = R.drawable.weather05;
		else if ((weatherStr.indexOf("沙尘暴") < 0)
				&& (weatherStr.indexOf("浮尘") < 0)
				&& (weatherStr.indexOf("扬沙") < 0)
				&& (weatherStr.indexOf("霾") < 0))
			if (weatherStr.indexOf("阵雨") == 0)
				if (isNight) {
					resId = R.drawable.weather17;
				} else {
					resId = R.drawable.weather07;
				}
			else if ((weatherStr.indexOf("小雨") == 0)
					|| (weatherStr.indexOf("中雨") == 0)
					|| (weatherStr.indexOf("中到大雨") == 0))
				resId = R.drawable.weather08;
			else if ((weatherStr.indexOf("大雨") == 0)
					|| (weatherStr.indexOf("暴雨") >= 0)) {
				resId = R.drawable.weather09;
			} else if ((weatherStr.indexOf("小雪") == 0)
					|| (weatherStr.indexOf("中雪") == 0)
					|| (weatherStr.indexOf("阵雪") == 0))
				resId = R.drawable.weather11;
			else if ((weatherStr.indexOf("大雪") == 0)
					|| (weatherStr.indexOf("暴雪") == 0))
				resId = R.drawable.weather12;
			else if (weatherStr.indexOf("雨夹雪") == 0)
				resId = R.drawable.weather13;
			else
				resId = R.drawable.weather04;
		else
			resId = R.drawable.weather06;
		return resId;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewHeight = this.getHeight();
		int viewWidth = this.getWidth();
		// Text size scales with the static screen width at 18 px per 800 px: a 1080 px screen
		// gives 1080*18/800 = 24 after integer division.
		int textSize = MainActivity.screenWidth * 18 / 800;

		// 绘制高低温气温图
		int[] highTemps = new int[6];
		// The keys alternate: odd t keys hold each day's high and even ones the low, so day n
		// reads t(2n-1) and t(2n), defaulting to 1 and 0.
		int[] lowTemps = new int[6];
		highTemps[0] = prefs.getInt("t1", 1);
		highTemps[1] = prefs.getInt("t3", 1);
		highTemps[2] = prefs.getInt("t5", 1);
		highTemps[3] = prefs.getInt("t7", 1);
		highTemps[4] = prefs.getInt("t9", 1);
		highTemps[5] = prefs.getInt("t11", 1);
		lowTemps[0] = prefs.getInt("t2", 0);
		lowTemps[1] = prefs.getInt("t4", 0);
		lowTemps[2] = prefs.getInt("t6", 0);
		lowTemps[3] = prefs.getInt("t8", 0);
		lowTemps[4] = prefs.getInt("t10", 0);
		lowTemps[5] = prefs.getInt("t12", 0);
		// 得到最高和最低温度
		int tMax = highTemps[0] < 1000 ? highTemps[0] : highTemps[1];
		// tMin starts from the first low. tMax above is seeded from the first high only when that
		// is below 1000, otherwise from the second, and the loop starts at index 1. So a first
		// high of 1000 or more never affects the scale.
		int tMin = lowTemps[0];
		// Lifts tMax to the largest high and drops tMin to the smallest low. Below, yScale fits
		// that range into a third of the height in whole pixels per degree: height 600 with range
		// 20 gives 10. y0 puts tMax at 5/12 of the height, and a temperature t is drawn at y0 +
		// yScale*(tMax - t). A range wider than a third of the height makes yScale 0 and flattens
		// the chart.
		for (int count = 1; count < highTemps.length; count++) {
			tMax = tMax < highTemps[count] ? highTemps[count] : tMax;
			if (tMin > lowTemps[count]) {
				tMin = lowTemps[count];
			}
		}
		// 计算绘图所需参数
		// 高度缩放比例
		int yScale = viewHeight / 3 / (tMax - tMin);
		// Y坐标原点
		int y0 = viewHeight / 3 + viewHeight / 12;
		// 日期
		String[] dates = new String[6];
		// 星期
		String[] weekDays = new String[6];
		dates[0] = prefs.getString("d1", "");
		dates[1] = prefs.getString("d2", "");
		dates[2] = prefs.getString("d3", "");
		dates[3] = prefs.getString("d4", "");
		dates[4] = prefs.getString("d5", "");
		dates[5] = prefs.getString("d6", "");
		weekDays[0] = prefs.getString("w1", "");
		weekDays[1] = prefs.getString("w2", "");
		weekDays[2] = prefs.getString("w3", "");
		weekDays[3] = prefs.getString("w4", "");
		weekDays[4] = prefs.getString("w5", "");
		weekDays[5] = prefs.getString("w6", "");
		Time today = new Time();
		today.setToNow();
		// Built in the same month月day日 form as the stored dates, adding 1 because Time.month
		// counts from zero. A matching stored date is then shown as 今 天 instead.
		String todayDate = "" + (today.month + 1) + "月" + today.monthDay + "日";
		for (int i = 0; i < dates.length; i++) {
			if (dates[i].equals(todayDate)) {
				dates[i] = "今 天";
			}
		}
		// 天气状况
		String[] dayWeather = new String[6];
		String[] nightWeather = new String[6];
		// Day weather comes from the odd tq keys and night weather from the even ones, matching
		// the pairing of the temperature keys.
		dayWeather[0] = prefs.getString("tq1", "");
		dayWeather[1] = prefs.getString("tq3", "");
		dayWeather[2] = prefs.getString("tq5", "");
		dayWeather[3] = prefs.getString("tq7", "");
		dayWeather[4] = prefs.getString("tq9", "");
		dayWeather[5] = prefs.getString("tq11", "");
		nightWeather[0] = prefs.getString("tq2", "");
		nightWeather[1] = prefs.getString("tq4", "");
		nightWeather[2] = prefs.getString("tq6", "");
		nightWeather[3] = prefs.getString("tq8", "");
		nightWeather[4] = prefs.getString("tq10", "");
		nightWeather[5] = prefs.getString("tq12", "");
		// 风级风力
		String[] fl = new String[6];
		String[] fx = new String[6];
		fx[0] = prefs.getString("fx1", "");
		fx[1] = prefs.getString("fx2", "");
		fx[2] = prefs.getString("fx3", "");
		fx[3] = prefs.getString("fx4", "");
		fx[4] = prefs.getString("fx5", "");
		fx[5] = prefs.getString("fx6", "");
		fl[0] = prefs.getString("fl1", "");
		fl[1] = prefs.getString("fl2", "");
		fl[2] = prefs.getString("fl3", "");
		fl[3] = prefs.getString("fl4", "");
		fl[4] = prefs.getString("fl5", "");
		fl[5] = prefs.getString("fl6", "");

		// Wind texts longer than six characters are cut to their first four plus an ellipsis, so
		// eight characters become five.
		for (int i = 0; i < 6; i++) {
			if (fx[i].length() > 6)
				fx[i] = fx[i].substring(0, 4) + "…";
			if (fl[i].length() > 6)
				fl[i] = fl[i].substring(0, 4) + "…";
		}

		// 构建系统通知、天气预报标题
		String fbt = prefs.getString("fbt", "");
		long fbm = prefs.getLong("fbm", 0);
		// When the stored expiry time in milliseconds is already past, or missing and so 0, the
		// title gets the 已过期 suffix.
		if (fbm < System.currentTimeMillis())
			fbt = fbt + "(已过期)";
		String city = prefs.getString("city", "");
		// 构建画笔
		Paint pForecasttitle = new Paint();
		Paint pNoticetitle = new Paint();
		pForecasttitle.setStyle(Paint.Style.STROKE);
		pNoticetitle.setStyle(Paint.Style.STROKE);
		pForecasttitle.setAntiAlias(true);
		pNoticetitle.setAntiAlias(true);
		pForecasttitle.setColor(Color.DKGRAY);
		pNoticetitle.setColor(Color.DKGRAY);
		pForecasttitle.setStrokeWidth(1);
		pNoticetitle.setStrokeWidth(1);
		pForecasttitle.setTextSize(textSize);
		pNoticetitle.setTextSize(textSize);
		// 绘制系统通知和天气预报标题
		canvas.drawText(fbt, 5, viewHeight/12 + textSize * 5, pForecasttitle);
		// Right-aligns the city roughly by treating each character as textSize wide. It sits on
		// the same baseline as the title, five text lines below height/12.
		canvas.drawText(city, viewWidth - 5 - textSize * city.length(), viewHeight/12 + textSize * 5, pNoticetitle);
		// 构建画笔
		Paint pHTemp = new Paint();
		pHTemp.setStyle(Paint.Style.FILL_AND_STROKE);
		pHTemp.setAntiAlias(true);
		pHTemp.setColor(Color.RED);
		pHTemp.setStrokeWidth(5);
		// 文字画笔
		Paint pTempText = new Paint();
		pTempText.setColor(Color.WHITE);
		pTempText.setTextSize(textSize);
		pTempText.setTextAlign(Paint.Align.CENTER);
		// 高温
		for (int i = viewWidth / 12, count = 0; count < highTemps.length - 1; i += viewWidth / 6, count++) {
			if (highTemps[count] != 1992) {
				canvas.drawLine(i, y0 + yScale * (tMax - highTemps[count]), i
						+ viewWidth / 6, y0 + yScale * (tMax - highTemps[count + 1]),
						pHTemp);
				// 绘制中点
				canvas.drawCircle(i, y0 + yScale * (tMax - highTemps[count]), 5,
						pHTemp);
				// 绘制文字
				canvas.drawText(highTemps[count] + "℃", viewWidth / highTemps.length * (count + 1) - viewWidth / highTemps.length / 2, y0 + yScale * (tMax - highTemps[count]) - 10,
						pTempText);
			}
			// The last pass also draws the sixth day's dot and label, which never starts a
			// segment. This happens regardless of the 1992 test.
			if (count == highTemps.length - 2) {
				// 绘制中点
				canvas.drawCircle(i + viewWidth / 6,
						y0 + yScale * (tMax - highTemps[count + 1]), 5, pHTemp);
				// 绘制文字
				canvas.drawText(highTemps[count + 1] + "℃", viewWidth / highTemps.length * (count + 2) - viewWidth / highTemps.length / 2, y0 + yScale * (tMax - highTemps[count + 1]) - 10,
						pTempText);
			}
		}

		// 低温
		Paint pLTemp = new Paint();
		pLTemp.setStyle(Paint.Style.FILL_AND_STROKE);
		pLTemp.setAntiAlias(true);
		pLTemp.setColor(Color.BLUE);
		pLTemp.setStrokeWidth(5);
		// Same pairing as the highs, but with no skipped value. Labels sit 30 px below each point,
		// and the final one 25 px below.
		for (int i = viewWidth / 12, count = 0; count < lowTemps.length - 1; i += viewWidth / 6, count++) {
			canvas.drawLine(i, y0 + yScale * (tMax - lowTemps[count]), i
					+ viewWidth / 6, y0 + yScale * (tMax - lowTemps[count + 1]), pLTemp);
			// 绘制中点
			canvas.drawCircle(i, y0 + yScale * (tMax - lowTemps[count]), 5, pLTemp);
			// 绘制文字
			canvas.drawText(lowTemps[count] + "℃",viewWidth / highTemps.length * (count + 1) - viewWidth / highTemps.length / 2, y0 + yScale * (tMax - lowTemps[count]) + 30, pTempText);
			if (count == highTemps.length - 2) {
				canvas.drawCircle(i + viewWidth / 6, y0 + yScale * (tMax - lowTemps[count + 1]), 5, pLTemp);
				// 绘制文字
				canvas.drawText(lowTemps[count + 1] + "℃", viewWidth / highTemps.length * (count + 2) - viewWidth / highTemps.length / 2, y0 + yScale * (tMax - lowTemps[count + 1]) + 25, pTempText);
			}
		}
		// 构建日期星期分隔线画笔
		Paint pDatePart = new Paint();
		pDatePart.setStyle(Paint.Style.FILL_AND_STROKE);
		pDatePart.setAntiAlias(true);
		pDatePart.setColor(Color.YELLOW);
		pDatePart.setStrokeWidth(2);
		// 日期星期文字画笔
		Paint pDateText = new Paint();
		pDateText.setColor(Color.WHITE);
		pDateText.setTextAlign(Paint.Align.CENTER);
		pDateText.setTextSize(textSize);
		// 开始绘制分隔线
		for (int count = 1; count < dates.length; count++) {
			// Five passes draw yellow ticks 20 px tall at the top and bottom of each column
			// boundary. Each pass labels the column to its left with its date at y 15 and its
			// weekday 5 px above the bottom. The last pass also labels the sixth column.
			canvas.drawLine(viewWidth / highTemps.length * count, 0, viewWidth
					/ highTemps.length * count, 20, pDatePart);
			canvas.drawText(dates[count - 1], viewWidth / highTemps.length * count - viewWidth / highTemps.length / 2, 15, pDateText);
			canvas.drawLine(viewWidth / highTemps.length * count, viewHeight - 20, viewWidth / highTemps.length * count, viewHeight, pDatePart);
			canvas.drawText(weekDays[count - 1], viewWidth / highTemps.length * count - viewWidth / highTemps.length / 2, viewHeight - 5, pDateText);
			if (count == highTemps.length - 1) {
				canvas.drawText(dates[count], viewWidth / highTemps.length * (count + 1) - viewWidth / highTemps.length / 2, 15, pDateText);
				canvas.drawText(weekDays[count], viewWidth / highTemps.length * (count + 1) - viewWidth / highTemps.length / 2, viewHeight - 5, pDateText);
			}

		}
		// 绘制气象图标
		Paint pWeatherIcon = new Paint();
		pWeatherIcon.setAntiAlias(true);
		// Each icon is scaled to a square one column wide and drawn from the column's left edge.
		// The night icon's top sits 25 px below the low point, and the day icon's bottom 20 px
		// above the high point. The day icon is drawn only when the day text is non-empty.
		for (int count = 0; count < dayWeather.length; count++) {
			// 先绘制低温一侧图标
			Bitmap bmWeather = BitmapFactory.decodeResource(getResources(),
					getWeatherIcon(nightWeather[count], true));
			// 缩放位图，使其与气温图尺寸保持一致
			int iconSize = viewWidth / 6;
			bmWeather = Bitmap.createScaledBitmap(bmWeather, iconSize, iconSize, true);
			int positionX = viewWidth
					/ highTemps.length
					* (count);
			int positionY = y0
					+ yScale * (tMax - lowTemps[count]) + 25;
			canvas.drawBitmap(bmWeather, positionX, positionY, pWeatherIcon);
			if (!"".equals(dayWeather[count])) {
				bmWeather = BitmapFactory.decodeResource(getResources(),
						getWeatherIcon(dayWeather[count], false));
				// 缩放位图，使其与气温图尺寸保持一致
				bmWeather = Bitmap.createScaledBitmap(bmWeather, iconSize,
						iconSize, true);
				// 白天天气不为空时，才绘制高温一侧图标
				positionX = viewWidth
						/ highTemps.length
						* (count);
				positionY = y0
						+ yScale * (tMax - highTemps[count]) - iconSize - 20;
				canvas.drawBitmap(bmWeather, positionX, positionY, pWeatherIcon);
			}
		}
		// 绘制风级和风向
		// 画笔
		Paint pFxFl = new Paint();
		pFxFl.setAntiAlias(true);
		pFxFl.setColor(Color.CYAN);
		pFxFl.setTextAlign(Paint.Align.CENTER);
		pFxFl.setTextSize(textSize);
		// Wind direction goes on the row at height/12 and wind force one text line lower, each
		// centred in its column.
		for (int count = 0; count < fx.length; count++) {
			canvas.drawText(fx[count], viewWidth / fx.length * (count + 1) -viewWidth / fx.length / 2, viewHeight / 12, pFxFl);
			canvas.drawText(fl[count], viewWidth / fl.length * (count + 1)-viewWidth / fl.length / 2, viewHeight / 12 + textSize, pFxFl);
			if (count == fx.length - 1) {
				canvas.drawText(fx[count], viewWidth / fx.length * (count + 2) -viewWidth / fx.length / 2, viewHeight / 12, pFxFl);
				canvas.drawText(fl[count], viewWidth / fl.length * (count + 2)-viewWidth / fl.length / 2, viewHeight / 12 + textSize, pFxFl);
			}
		}

		// 绘制天气状况
		Paint pWeather = new Paint();
		pWeather.setAntiAlias(true);
		pWeather.setColor(Color.WHITE);
		pWeather.setTextAlign(Paint.Align.CENTER);
		pWeather.setTextSize(textSize);
		// Day weather text goes three text lines below height/12, between the wind rows and the
		// title. Night text goes one text line below 11/12 of the height, next to the weekdays.
		for (int count = 0; count < dayWeather.length; count++) {
			canvas.drawText(dayWeather[count], viewWidth / dayWeather.length * (count + 1) -viewWidth / dayWeather.length / 2, viewHeight / 12 + textSize *3, pWeather);
			canvas.drawText(nightWeather[count], viewWidth / nightWeather.length * (count + 1)-viewWidth / nightWeather.length / 2, viewHeight - viewHeight / 12 + textSize, pWeather);
			if (count == dayWeather.length - 1) {
				canvas.drawText(dayWeather[count], viewWidth / dayWeather.length * (count + 2) -viewWidth / dayWeather.length / 2, viewHeight / 12 + textSize *3, pWeather);
				canvas.drawText(nightWeather[count], viewWidth / nightWeather.length * (count + 2)-viewWidth / nightWeather.length / 2, viewHeight - viewHeight / 12 + textSize, pWeather);
			}
		}
	}
}
