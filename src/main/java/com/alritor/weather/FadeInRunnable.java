/*
 * Self-reposting animation step that raises the static MainActivity.alpha by 15 every 5 ms and
 * applies it to qushiLayout's background. FadeOutRunnable shares the same value.
 */
package com.alritor.weather;

import android.os.Handler;

final class FadeInRunnable implements Runnable {

    final MainActivity activity;
    private final Handler handler;
    
	FadeInRunnable(final MainActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public final void run() {
		// Starting from 0, the steps go 15, 30 … 255. At 255 the check fails and reposting stops.
		if (MainActivity.alpha <= 240) {
			MainActivity.alpha += 15;
			activity.qushiLayout.getBackground().setAlpha(MainActivity.alpha);
			handler.postDelayed(this, 5);
		}
	}
}
