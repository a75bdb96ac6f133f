/*
 * Zooms in by multiplying the activity's scale by 1.25 and replacing its matrix with a pure scale
 * about the origin, which drops any pan made by touch. It raises the static zoomLevel, disables
 * zoom-in at 5 and re-enables zoom-out.
 */
package com.alritor.weather;

import android.graphics.Matrix;
import android.view.View;

final class PicZoomInListener implements View.OnClickListener {
	final ShowPicActivity activity;
	
	PicZoomInListener(ShowPicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 1.25 is the inverse of the zoom-out factor 0.8, so one step in and one step out return
		// to about the same scale.
		activity.scaleX *= 1.25;
		activity.scaleY *= 1.25;
		
		Matrix matrix = new Matrix(); 
		matrix.postScale(activity.scaleX, activity.scaleY);
		activity.imageView.setImageMatrix(matrix);

		activity.matrix = matrix;
		
		ShowPicActivity.zoomLevel++;
		// Zoom-in is disabled once the level reaches 5, and the level is clamped to 5.
		if (ShowPicActivity.zoomLevel >= 5){
			ShowPicActivity.zoomControls.setIsZoomInEnabled(false);
			ShowPicActivity.zoomLevel = 5;
		}
		if (ShowPicActivity.zoomLevel >= -5){
			ShowPicActivity.zoomControls.setIsZoomOutEnabled(true);
		}
	}
}
