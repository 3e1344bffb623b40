/*
 * When run, switches the DragGridView into dragging mode: it sets isDragging, vibrates for 50 ms,
 * hides the pressed item view and builds the floating drag image from dragBitmap at the recorded
 * down point.
 */
package com.nordetix.picsflow.widget;

import android.util.Log;
import android.view.View;

/**
 * 长按开启拖动
 * 
 */
class LongPressDragStarter implements Runnable {

    final DragGridView gridView;

    LongPressDragStarter(DragGridView view) {
	gridView = view;
    }

    @Override
    public void run() {
	// 开始拖动;
	gridView.isDragging = true;
	// 拖动的时候震动一下
	gridView.vibrator.vibrate(50);
	// With no pressed item view, dragging is still flagged but no drag image is created.
	if (gridView.startDragItemView != null) {
	    gridView.startDragItemView.setVisibility(View.INVISIBLE);//隐藏该Item
	    Log.e("...", "...mStartDragItemView is gone");
	    // 根据我们按下的点显示拖动自定义的拖动项
	    gridView.createDragImage(gridView.dragBitmap, gridView.downX, gridView.downY);
	}
    }

}
