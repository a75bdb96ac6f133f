package com.alritor.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

public final class ThermometerView extends View {
	private SharedPreferences prefs;

	public ThermometerView(Context context) {
		super(context);

		prefs = context.getSharedPreferences("JMWDJ", Context.MODE_PRIVATE);

	}

	private int frameCount = 0;
	private float y;
	private int lastT;

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int container_width = this.getWidth();
		int container_height = this.getHeight();
		int w = MainActivity.screenWidth;

		float scale = (float) w / container_width;

		int t = prefs.getInt("T", -50);

		float zd1 = (container_width / 24 * scale)
				+ (container_width / 48) * scale;
		float zd2 = container_height
				- (container_width / 12 + container_width / 48) * scale - container_width / 12 * scale + 3;
		float ska = container_width / 2;
		float gd = (zd2 - zd1) / 100;

		float w7 = gd * (100 - (t + 50)) + zd1;

		int fontSize = container_height * 25 / 800;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// 外框
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(3);
		// 圆
		canvas.drawCircle(ska, zd1, container_width / 24 * scale, paint);
		canvas.drawCircle(ska, container_height
				- (container_width / 12 + container_width / 48) * scale,
				container_width / 12 * scale, paint);
		// 线
		canvas.drawLine(ska - container_width / 24 * scale, zd1, ska
				- container_width / 24 * scale, container_height
				- (container_width / 18 + container_width / 48) * scale, paint);
		canvas.drawLine(ska + container_width / 24 * scale, zd1, ska
				+ container_width / 24 * scale, container_height
				- (container_width / 18 + container_width / 48) * scale, paint);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);

		canvas.drawCircle(ska, zd1, container_width / 24 * scale - 3, paint);
		canvas.drawRect(ska - container_width / 24 * scale + 3, zd1, ska
				+ container_width / 24 * scale - 3, container_height
				- (container_width / 18 + container_width / 48) * scale, paint);
		canvas.drawCircle(ska, container_height
				- (container_width / 12 * scale + container_width / 48 * scale),
				container_width / 12 * scale - 3, paint);

		// 刻度
		paint.setColor(Color.GRAY);
		paint.setTextSize(fontSize);
		for (int a = 0; a < 11; a++) {
			paint.setStrokeWidth(3);
			paint.setColor(Color.GRAY);
			canvas.drawLine(container_width / 2 + 8, zd1 + (gd * 10) * a, ska
					+ container_width / 24 * scale - 3, zd1 + (gd * 10) * a,
					paint);

			paint.setStrokeWidth(1);
			paint.setColor(Color.WHITE);
			canvas.drawText(50 - (a * 10) + "", ska + container_width / 24
					* scale + 3, a * (gd * 10) + zd1 + fontSize / 2, paint);
		}

		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(3);
		for (int a = 0; a < 100; a++) {

			if (w >= 380) {
				canvas.drawLine(container_width / 2 + 15, zd1 + gd * a, ska
						+ container_width / 24 * scale - 3, zd1 + gd * a, paint);
			}
			if (a % 5 == 0) {
				canvas.drawLine(container_width / 2 + 12, zd1 + gd * a, ska
						+ container_width / 24 * scale - 3, zd1 + gd * a, paint);

			}

		}

		if (t < 0 && t >= -50) {
			if (frameCount++ == 0) {
				y = zd2;
				lastT = t;
			}

			if (y <= zd2 / 2) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.BLUE);
			}
			canvas.drawCircle(ska, container_height
					- (container_width / 12 + container_width / 48) * scale,
					container_width / 24 * scale, paint);
			paint.setStrokeWidth(5);
			canvas.drawLine(ska, zd2, ska, container_height
					- (container_width / 12 + container_width / 48) * scale,
					paint);

			if (y >= w7) {
				canvas.drawLine(ska, y, ska, zd2, paint);
				int i = (int) (100 - (y - zd1) / gd - 50);
				if (i >= 30) {
					paint.setColor(Color.RED);
				} else if (i >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (i >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (i >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (i >= -10) {
					paint.setColor(Color.CYAN);
				} else if (i >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				// 字体大小
				paint.setTextSize(container_height * 30 / 800);
				canvas.drawText(i + "℃", ska - container_width / 24 * scale, y - 1,
						paint);
				y = y - 2;
				lastT = t;
				invalidate();
			} else {
				canvas.drawLine(ska, y, ska, zd2, paint);
				int i = (int) (100 - (y - zd1) / gd - 50) - 1;
				if (i >= 30) {
					paint.setColor(Color.RED);
				} else if (i >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (i >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (i >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (i >= -10) {
					paint.setColor(Color.CYAN);
				} else if (i >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				paint.setTextSize(container_height * 30 / 800);
				canvas.drawText(i + "℃", ska - container_width / 24 * scale, y - 1,
						paint);

			}

			if (t < lastT) {
				paint.setColor(Color.WHITE);
				if (y < w7) {
					y++;
					invalidate();
				} else {
					y = y + 2;
					lastT = t;
				}

			}

		} else if (t >= 0 && t <= 50) {
			if (frameCount++ == 0) {
				y = zd2;
				lastT = t;
			}

			if (y <= zd2 / 2) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.BLUE);
			}
			canvas.drawCircle(ska, container_height
					- (container_width / 12 + container_width / 48) * scale,
					container_width / 24 * scale, paint);
			paint.setStrokeWidth(5);
			canvas.drawLine(ska, zd2, ska, container_height
					- (container_width / 12 + container_width / 48) * scale,
					paint);

			if (y >= w7) {
				canvas.drawLine(ska, y, ska, zd2, paint);
				int i = (int) (100 - (y - zd1) / gd - 50);
				if (i >= 30) {
					paint.setColor(Color.RED);
				} else if (i >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (i >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (i >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (i >= -10) {
					paint.setColor(Color.CYAN);
				} else if (i >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				// 字体大小
				paint.setTextSize(container_height * 30 / 800);
				canvas.drawText(i + "℃", ska - container_width / 24 * scale, y - 1,
						paint);
				y = y - 2;
				lastT = t;
				invalidate();
			} else {
				canvas.drawLine(ska, y, ska, zd2, paint);
				int i = (int) (100 - (y - zd1) / gd - 50);
				if (i >= 30) {
					paint.setColor(Color.RED);
				} else if (i >= 20) {
					paint.setColor(0xFFFD00A1);
				} else if (i >= 10) {
					paint.setColor(Color.YELLOW);
				} else if (i >= 0) {
					paint.setColor(0xFF2AFD00);
				} else if (i >= -10) {
					paint.setColor(Color.CYAN);
				} else if (i >= -20) {
					paint.setColor(0xFF00CAFD);
				} else {
					paint.setColor(Color.BLUE);
				}
				paint.setStrokeWidth(1);
				paint.setTextAlign(Align.CENTER);
				paint.setTextSize(container_height * 30 / 800);
				canvas.drawText(i + "℃", ska - container_width / 24 * scale, y - 1,
						paint);

			}

			if (t < lastT) {
				paint.setColor(Color.WHITE);
				if (y < w7) {
					y++;
					invalidate();
				} else {
					y = y + 2;
					lastT = t;
				}

			}
		}
	}
}
