/*
 * Zooms out by multiplying the activity's scale by 0.8 and replacing its matrix with a pure scale
 * about the origin, which drops any pan made by touch. It lowers the static zoomLevel, disables
 * zoom-out at -5 and re-enables zoom-in.
 */
package com.alritor.weather;

import android.graphics.Matrix;
import android.view.View;

final class PicZoomOutListener implements View.OnClickListener {
	
	final ShowPicActivity activity;
	
	PicZoomOutListener(ShowPicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Five steps out from scale 1 give 0.8^5, about 0.33, the smallest scale the level limit
		// allows.
		activity.scaleX *= 0.8;
		activity.scaleY *= 0.8;
		
		Matrix matrix = new Matrix(); 
		matrix.postScale(activity.scaleX, activity.scaleY);
		activity.imageView.setImageMatrix(matrix);

		activity.matrix = matrix;
		
		ShowPicActivity.zoomLevel--;
		// Zoom-out is disabled once the level reaches -5, and the level is clamped to -5.
		if (ShowPicActivity.zoomLevel <= -5){
			ShowPicActivity.zoomControls.setIsZoomOutEnabled(false);
			ShowPicActivity.zoomLevel = -5;
		}
		if (ShowPicActivity.zoomLevel <= 5){
			ShowPicActivity.zoomControls.setIsZoomInEnabled(true);
		}
	}
}
