/*
 * Draws an animated thermometer whose scale runs from 50 at the top to -50 at the bottom, reading
 * the temperature from the "T" int in the "JMWDJ" preferences on every draw. onDraw sizes the
 * bulb, tube and ticks from the view width times the ratio of MainActivity.screenWidth to that
 * width. It then animates a column whose top y rises 2 px per frame until it passes the target
 * height, calling invalidate() to get each next frame. The fields frameCount, y and lastT carry
 * this animation state from one draw to the next.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

public final class ThermometerView extends View {
	/**
	 * Queried in every onDraw, so a newly stored value is read on the next redraw.
	 */
	private SharedPreferences prefs;

	public ThermometerView(Context context) {
		super(context);

		prefs = context.getSharedPreferences("JMWDJ", Context.MODE_PRIVATE);

	}

	/**
	 * Counts draws that reached a mercury branch; only the first one resets y, so the column
	 * starts rising from the bottom of the scale.
	 */
	private int frameCount = 0;
	/**
	 * Current top of the column in pixels; it shrinks as the column rises because canvas y grows
	 * downward.
	 */
	private float y;
	/**
	 * Temperature stored when the column last moved up; a stored value below it starts the
	 * downward step.
	 */
	private int lastT;

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int container_width = this.getWidth();
		int container_height = this.getHeight();
		int screenWidth = MainActivity.screenWidth;

		// Lengths are taken from the view width with integer division first and then scaled, e.g.
		// a width of 480 gives 480 / 24 = 20 before scaling.
		float scale = (float) screenWidth / container_width;

		// A missing value defaults to -50, which maps to the bottom of the scale.
		int temperature = prefs.getInt("T", -50);

		// The top of the scale sits at the top cap: with width 480 and scale 1 this is 20 + 10 =
		// 30.
		float scaleTopY = (container_width / 24 * scale)
				+ (container_width / 48) * scale;
		// The bottom of the scale is just above the bulb: with height 800 and width 480 it is 800
		// - (40 + 10) - 40 + 3 = 713.
		float scaleBottomY = container_height
				- (container_width / 12 + container_width / 48) * scale - container_width / 12 * scale + 3;
		float centerX = container_width / 2;
		// Pixels per degree over the 100-degree range: (713 - 30) / 100 = 6.83.
		float pxPerDegree = (scaleBottomY - scaleTopY) / 100;

		// Maps -50..50 onto bottom..top: 20 degrees gives 6.83 * (100 - 70) + 30 ≈ 234.9, and -50
		// gives 713.
		float targetY = pxPerDegree * (100 - (temperature + 50)) + scaleTopY;

		// Tick label size follows the height: a view 800 px tall gives 25.
		int fontSize = container_height * 25 / 800;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// 外框
		paint.setColor(Color.GRAY);
		// Gray 3 px outline: a top cap circle of radius width/24, the bulb of radius width/12, and
		// the two side lines of the tube.
		paint.setStrokeWidth(3);
		// 圆
		canvas.drawCircle(centerX, scaleTopY, container_width / 24 * scale, paint);
		canvas.drawCircle(centerX, container_height
				- (container_width / 12 + container_width / 48) * scale,
				container_width / 12 * scale, paint);
		// 线
		canvas.drawLine(centerX - container_width / 24 * scale, scaleTopY, centerX
				- container_width / 24 * scale, container_height
				- (container_width / 18 + container_width / 48) * scale, paint);
		canvas.drawLine(centerX + container_width / 24 * scale, scaleTopY, centerX
				+ container_width / 24 * scale, container_height
				- (container_width / 18 + container_width / 48) * scale, paint);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);

		// The white fill is inset by the 3 px stroke so the gray outline stays visible.
		canvas.drawCircle(centerX, scaleTopY, container_width / 24 * scale - 3, paint);
		canvas.drawRect(centerX - container_width / 24 * scale + 3, scaleTopY, centerX
				+ container_width / 24 * scale - 3, container_height
				- (container_width / 18 + container_width / 48) * scale, paint);
		canvas.drawCircle(centerX, container_height
				- (container_width / 12 * scale + container_width / 48 * scale),
				container_width / 12 * scale - 3, paint);

		// 刻度
		paint.setColor(Color.GRAY);
		paint.setTextSize(fontSize);
		// Eleven major ticks, one every 10 degrees, labelled 50 down to -50 beside the tube.
		for (int a = 0; a < 11; a++) {
			paint.setStrokeWidth(3);
			paint.setColor(Color.GRAY);
			canvas.drawLine(container_width / 2 + 8, scaleTopY + (pxPerDegree * 10) * a, centerX
					+ container_width / 24 * scale - 3, scaleTopY + (pxPerDegree * 10) * a,
					paint);

			paint.setStrokeWidth(1);
			paint.setColor(Color.WHITE);
			canvas.drawText(50 - (a * 10) + "", centerX + container_width / 24
					* scale + 3, a * (pxPerDegree * 10) + scaleTopY + fontSize / 2, paint);
		}

		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(3);
		// A tick for every degree starting at width/2 + 15 is drawn only when screenWidth is at
		// least 380; every fifth degree gets a longer tick from width/2 + 12 at any screen width.
		for (int a = 0; a < 100; a++) {

			if (screenWidth >= 380) {
				canvas.drawLine(container_width / 2 + 15, scaleTopY + pxPerDegree * a, centerX
						+ container_width / 24 * scale - 3, scaleTopY + pxPerDegree * a, paint);
			}
			if (a % 5 == 0) {
				canvas.drawLine(container_width / 2 + 12, scaleTopY + pxPerDegree * a, centerX
						+ container_width / 24 * scale - 3, scaleTopY + pxPerDegree * a, paint);

			}

		}

		// Mercury is drawn only for -50..50; any other stored value leaves just the empty
		// thermometer.
		if (temperature < 0 && temperature >= -50) {
			if (frameCount++ == 0) {
				y = scaleBottomY;
				lastT = temperature;
			}

			// The bulb turns red once the column top passes half of scaleBottomY, which is a pixel
			// threshold rather than a temperature.
			if (y <= scaleBottomY / 2) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.BLUE);
			}
			canvas.drawCircle(centerX, container_height
					- (container_width / 12 + container_width / 48) * scale,
					container_width / 24 * scale, paint);
			paint.setStrokeWidth(5);
			canvas.drawLine(centerX, scaleBottomY, centerX, container_height
					- (container_width / 12 + container_width / 48) * scale,
					paint);

			// Rising phase: draw the column, label it with the temperature its top stands for,
			// move up 2 px and ask for another frame until y passes above targetY.
			if (y >= targetY) {
				canvas.drawLine(centerX, y, centerX, scaleBottomY, paint);
				// This inverts the targetY mapping: with the numbers above, y = 234.9 gives 100 -
				// 30 - 50 = 20.
				int shownTemp = (int) (100 - (y - scaleTopY) / pxPerDegree - 50);
				// Label colour bands are 30 and up, 20, 10, 0, -10, -20, and below -20, each with
				// its own colour.
				if (shownTemp >= 30) {
					paint.setColor(Color.RED);
				} else if (shownTemp >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (shownTemp >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (shownTemp >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (shownTemp >= -10) {
					paint.setColor(Color.CYAN);
				} else if (shownTemp >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				// 字体大小
				paint.setTextSize(container_height * 30 / 800);
				// The label is centred on the tube's left edge, 1 px above the column top.
				canvas.drawText(shownTemp + "℃", centerX - container_width / 24 * scale, y - 1,
						paint);
				y = y - 2;
				lastT = temperature;
				invalidate();
			} else {
				// Settled phase: the column is drawn at y without moving it or calling invalidate,
				// so frames stop until something else triggers a redraw.
				canvas.drawLine(centerX, y, centerX, scaleBottomY, paint);
				// In this sub-zero branch the settled label is one lower than the value computed
				// from y.
				int shownTemp = (int) (100 - (y - scaleTopY) / pxPerDegree - 50) - 1;
				if (shownTemp >= 30) {
					paint.setColor(Color.RED);
				} else if (shownTemp >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (shownTemp >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (shownTemp >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (shownTemp >= -10) {
					paint.setColor(Color.CYAN);
				} else if (shownTemp >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				paint.setTextSize(container_height * 30 / 800);
				canvas.drawText(shownTemp + "℃", centerX - container_width / 24 * scale, y - 1,
						paint);

			}

			// When the stored value has dropped below lastT, the column steps down 1 px per frame
			// while y is still above targetY.
			if (temperature < lastT) {
				paint.setColor(Color.WHITE);
				if (y < targetY) {
					y++;
					invalidate();
				} else {
					y = y + 2;
					lastT = temperature;
				}

			}

		} else if (temperature >= 0 && temperature <= 50) {
			// Same drawing and animation as the sub-zero branch, for readings from 0 to 50.
			if (frameCount++ == 0) {
				y = scaleBottomY;
				lastT = temperature;
			}

			if (y <= scaleBottomY / 2) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.BLUE);
			}
			canvas.drawCircle(centerX, container_height
					- (container_width / 12 + container_width / 48) * scale,
					container_width / 24 * scale, paint);
			paint.setStrokeWidth(5);
			canvas.drawLine(centerX, scaleBottomY, centerX, container_height
					- (container_width / 12 + container_width / 48) * scale,
					paint);

			if (y >= targetY) {
				canvas.drawLine(centerX, y, centerX, scaleBottomY, paint);
				int shownTemp = (int) (100 - (y - scaleTopY) / pxPerDegree - 50);
				if (shownTemp >= 30) {
					paint.setColor(Color.RED);
				} else if (shownTemp >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (shownTemp >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (shownTemp >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (shownTemp >= -10) {
					paint.setColor(Color.CYAN);
				} else if (shownTemp >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				// 字体大小
				paint.setTextSize(container_height * 30 / 800);
				canvas.drawText(shownTemp + "℃", centerX - container_width / 24 * scale, y - 1,
						paint);
				y = y - 2;
				lastT = temperature;
				invalidate();
			} else {
				canvas.drawLine(centerX, y, centerX, scaleBottomY, paint);
				int shownTemp = (int) (100 - (y - scaleTopY) / pxPerDegree - 50);
				if (shownTemp >= 30) {
					paint.setColor(Color.RED);
				} else if (shownTemp >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (shownTemp >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (shownTemp >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (shownTemp >= -10) {
					paint.setColor(Color.CYAN);
				} else if (shownTemp >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				paint.setTextSize(container_height * 30 / 800);
				canvas.drawText(shownTemp + "℃", centerX - container_width / 24 * scale, y - 1,
						paint);

			}

			if (temperature < lastT) {
				paint.setColor(Color.WHITE);
				if (y < targetY) {
					y++;
					invalidate();
				} else {
					y = y + 2;
					lastT = temperature;
				}

			}
		}
	}
}
