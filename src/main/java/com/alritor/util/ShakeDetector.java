/*
 * Turns raw accelerometer readings into shake callbacks. resume() registers this object with the
 * sensor service, and every reading is then tested axis by axis. pause() unregisters it, so the
 * host must call the two in pairs that follow its own lifecycle.
 */
package com.alritor.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：恢复时监听加速度传感器，暂停时停止；手机被摇动时回调监听器的onShake()。
 */
public final class ShakeDetector implements SensorEventListener {
	// 任一方向加速度超过此值(m/s²)即视为摇动
	private static final float SHAKE_THRESHOLD = 19f;
	private final SensorManager sensorManager;
	private ShakeListener listener;

	public ShakeDetector(final Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public final void setListener(final ShakeListener listener) {
		this.listener = listener;
	}

	public final void resume() {
		// The accelerometer is looked up on each resume, so a sensor that only becomes available
		// later is registered on the next resume.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public final void pause() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		// Each axis is tested alone. At rest, gravity puts about 9.8 on one axis, which is below
		// 19. A reading of {3, 25, 9.8} passes on the second axis and then returns, so one reading
		// calls onShake at most once.
		for (int i = 0; i < 3; i++) {
			if (Math.abs(event.values[i]) > SHAKE_THRESHOLD) {
				if (listener != null) {
					listener.onShake();
				}
				return;
			}
		}
	}

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {}
}
