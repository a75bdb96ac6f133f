/*
 * Turns touches on an ImageView into drag and pinch-zoom by rebuilding the activity's matrix from
 * savedMatrix on each move, then applies it to the view. A press saves the matrix and start point
 * (mode 1, drag); a second finger more than 10 units away saves the matrix and the midpoint (mode
 * 2, zoom); lifting any finger sets mode 0. Each touch also shows the zoom controls and schedules
 * PicHideRunnable to hide them five seconds later.
 */
package com.alritor.weather;

import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PicTouchListener implements View.OnTouchListener {
	
	final ShowPicActivity activity;
	
	PicTouchListener(ShowPicActivity activity) {
		this.activity = activity;
	}
	
	 /**
	  * 两根触摸的手指的距离
	  */
	private static float fingerSpacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1, so the event must carry at least two
		// pointers; e.g. (0,0) and (3,4) give 5.
		float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
	}
	
	@Override
    public final boolean onTouch(View v, MotionEvent event) {
		if (!ShowPicActivity.zoomControls.isShown()) {
			ShowPicActivity.zoomControls.show();
		}
		ImageView view = (ImageView) v;
        // 处理拖动事件
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	// Saving the matrix at gesture start lets every move rebuild from the same base, so
        	// offsets stay relative to the start point instead of compounding.
        	activity.savedMatrix.set(activity.matrix);
        	activity.startPoint.set(event.getX(), event.getY());
        	//拖动
        	activity.touchMode = 1;
        	break;
        case MotionEvent.ACTION_POINTER_DOWN:
        	//两只手指同时触摸
        	activity.oldDist = fingerSpacing(event);
        	//如果距离大于10，才认为是多点触摸
        	if (activity.oldDist > 10f) {
        		// The same saved base makes each pinch scale relative to the moment the second
        		// finger came down.
        		activity.savedMatrix.set(activity.matrix);
        		//计算两指的中间坐标
        		activity.midPoint.set((event.getX(0) + event.getX(1)) / 2,
        				(event.getY(0) + event.getY(1)) / 2);
        		//缩放
        		activity.touchMode = 2;
        	}
        	break;
        case MotionEvent.ACTION_MOVE:
        	if (activity.touchMode == 1) {
        		activity.matrix.set(activity.savedMatrix);
        		//位移
        		activity.matrix.postTranslate(event.getX() - activity.startPoint.x,
        				event.getY() - activity.startPoint.y);
        	} else if (activity.touchMode == 2) {
        		float newDist = fingerSpacing(event);
        		// A spacing of 10 or less is ignored, so the ratio is never taken from
        		// near-touching fingers.
        		if (newDist > 10f) {
        			activity.matrix.set(activity.savedMatrix);
        			// The scale is the ratio of current to initial spacing; e.g. fingers starting
        			// 100 apart and now 200 apart double the saved matrix about the midpoint.
        			float tScale = newDist / activity.oldDist;
        			activity.matrix.postScale(tScale, tScale, activity.midPoint.x, activity.midPoint.y);
        		}
        	}
        	break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
        	// Lifting either finger ends the gesture, so a remaining finger does not resume
        	// dragging until a new press.
        	activity.touchMode = 0;
        	break;
        }
        //视图变化
        view.setImageMatrix(activity.matrix);
        
        if (ShowPicActivity.zoomControls.isShown()){
			Handler handler = new Handler();
			// Earlier posts are not removed, so each touch event adds its own hide five seconds
			// after it; the Handler binds to the calling UI thread's looper.
			handler.postDelayed(new PicHideRunnable(this), 5000L);
		}
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
	}
}
