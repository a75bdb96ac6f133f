/*
 * Implements a horizontal pager: children sit side by side at their measured widths, and finger
 * drags scroll the content directly. On release the view snaps to a page chosen by fling speed or
 * by the nearest half page. The snap is animated by the Scroller, which computeScroll steps one
 * frame per redraw. currentPage is shared by the measure pass, which resets the scroll offset to
 * currentPage times the width, and by the touch and snap code, which changes it and reports each
 * change to the listener.
 */
package com.alritor.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
	private int currentPage;
	private int initialPage = 0;
	private Scroller scroller;
	private ValueListener pageListener;
	private float lastX;
	private VelocityTracker velocityTracker;

	public ScrollLayout(Context context) {
		super(context);
		initScroller(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	private void scrollToPage(int page) {
		// Clamps the target into the child range: with 5 children, 7 becomes 4 and -1 becomes 0;
		// with no children the result is 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		// When the view already rests on the target offset, nothing happens: currentPage is not
		// updated and the listener is not called.
		if (getScrollX() != this.getWidth() * page) {
			final int delta = this.getWidth() * page - getScrollX();
			// The animation takes twice the distance in milliseconds, so a 480 px move runs for
			// 960 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentPage = page;
			invalidate();
			if (pageListener != null) {
				pageListener.onValueChanged(this.currentPage);
			}
		}
	}

	private void initScroller(Context context) {
		currentPage = initialPage;
		scroller = new Scroller(context);
	}

	public final void setOnPageChangeListener(ValueListener listener) {
		pageListener = listener;
	}

	/**
	 * Called on each redraw; while the Scroller still has offsets it applies the next one and
	 * posts another redraw, which keeps the animation going until it finishes.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are laid out only when the bounds change, placed left to right, with each one's
		// left edge at the sum of the earlier widths; GONE children take no space.
		if (changed) {
			int left = 0;
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					final int childWidth = child.getMeasuredWidth();
					child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
					left += childWidth;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets the parent's own specs, so every page is as wide as this view, which
			// the page-times-width math relies on.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Scrolls back to the current page after a size change: page 2 at width 480 gives offset
		// 960.
		scrollTo(currentPage * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int velocityX;
		final int action = event.getAction();

		final float eventX = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// A tracker is obtained only when none exists, and the down event is recorded only in
			// that case.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}

			// Touching during a snap stops the animation, so the drag starts from the offset
			// reached so far.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastX = eventX;
			break;
		case MotionEvent.ACTION_MOVE:

			// Positive when the finger moves left, which scrolls toward later pages.
			int deltaX = (int) (lastX - eventX);
			if (isCanPan(deltaX)) {
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
				// lastX advances only when the pan is allowed, so after a blocked move the next
				// delta is measured from the last accepted point.
				lastX = eventX;
				scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:

			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				// 1000 gives the velocity in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) velocityTracker.getXVelocity();
			} else {
				velocityX = 0;
			}
			// Positive velocity means the finger moved right, so a fling faster than 600 px/s goes
			// back one page, and one faster than -600 goes forward, within bounds.
			if (velocityX > 600 && currentPage > 0) {
				scrollToPage(currentPage - 1);
			} else if (velocityX < -600 && currentPage < getChildCount() - 1) {
				scrollToPage(currentPage + 1);
			} else {
				final int width = getWidth();
				// Rounds to the nearest page: scrollX 700 at width 480 gives (700 + 240) / 480 =
				// 1.
				scrollToPage((getScrollX() + width / 2) / width);
			}

			if (velocityTracker != null) {
				// The tracker goes back to the pool and the field is cleared, so the next down
				// obtains a fresh one.
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		default:
			break;
		}
		// Every event is consumed, including ones the switch ignores.
		return true;
	}

	// Prevents dragging past the first or last page.
	private boolean isCanPan(int deltaX) {
		boolean isCanPan = true;
		if (getScrollX() <= 0 && deltaX < 0) {
			isCanPan = false;
		} else if (getScrollX() >= (getChildCount() - 1) * getWidth() && deltaX > 0) {
			isCanPan = false;
		}
		return isCanPan;
	}
}
