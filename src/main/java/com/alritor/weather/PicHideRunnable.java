/*
 * Hides ShowPicActivity's static zoom controls when run; PicTouchListener posts it five seconds
 * after each touch event.
 */
package com.alritor.weather;

final class PicHideRunnable implements Runnable {
	final PicTouchListener touchListener;
	
	PicHideRunnable(PicTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
    public final void run() {
		ShowPicActivity.zoomControls.hide();
	}
}
