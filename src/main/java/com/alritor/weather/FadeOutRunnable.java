/*
 * Self-reposting step that lowers the static MainActivity.alpha by 15 every 5 ms on qushiLayout's
 * background, continuing from wherever FadeInRunnable left it.
 */
package com.alritor.weather;

import android.os.Handler;

final class FadeOutRunnable implements Runnable {

    final MainActivity activity;
    private final Handler handler;
    
	FadeOutRunnable(final MainActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public final void run() {
		// Starting from 255, the steps go 240, 225 … 0. At 0 the check fails and reposting stops.
		if (MainActivity.alpha >= 15) {
			MainActivity.alpha -= 15;
			activity.qushiLayout.getBackground().setAlpha(MainActivity.alpha);
			handler.postDelayed(this, 5);
		}
	}
}
