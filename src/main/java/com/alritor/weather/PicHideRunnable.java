package com.alritor.weather;

/**
 * Hides the shared static zoom controls when a delay posted by PicTouchListener runs out.
 */
final class PicHideRunnable implements Runnable {
	final PicTouchListener outer;
	
	PicHideRunnable(PicTouchListener outer) {
		this.outer = outer;
	}

	@Override
    public final void run() {
		ShowPicActivity.zoomControls.hide();
	}
}
