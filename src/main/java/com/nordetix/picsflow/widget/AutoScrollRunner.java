/*
 * Keeps the DragGridView scrolling while a drag sits near its top or bottom edge. Each run
 * compares moveY with lowerBound and upperBound, reposts the grid's autoScrollRunnable 25 ms later
 * while the finger is outside that band, and cancels it inside. It then applies the current drag
 * point and scrolls the dragged item's row 160 pixels from its present top.
 */
package com.nordetix.picsflow.widget;

import android.view.View;

class AutoScrollRunner implements Runnable {

    final DragGridView gridView;

    AutoScrollRunner(DragGridView view) {
	gridView = view;
    }

    @Override
    public void run() {
	int speed = 0;
	if (gridView.moveY > gridView.lowerBound) {
	    // 大于下边界则往上移
	    speed = -160;
	    gridView.mHandler.postDelayed(gridView.autoScrollRunnable, 25);

	} else if (gridView.moveY < gridView.upperBound) {
	    // 小于上边界往下移
	    speed = 160;
	    gridView.mHandler.postDelayed(gridView.autoScrollRunnable, 25);

	} else {
	    // 在非边界区域不滚动
	    gridView.mHandler.removeCallbacks(gridView.autoScrollRunnable);
	}

	gridView.onDragToPosition(gridView.moveX, gridView.moveY);
	// getChildAt takes an index among visible children, so the adapter position mDragPosition is
	// shifted by the first visible position.
	View firstView = gridView.getChildAt(gridView.mDragPosition
		- gridView.getFirstVisiblePosition());
	int mDragOffset = firstView.getTop() + speed;
	gridView.smoothScrollToPositionFromTop(gridView.mDragPosition,
		mDragOffset);

    }

}
