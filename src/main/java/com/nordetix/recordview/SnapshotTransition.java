/*
 * Draws the from bitmap scaled to the view's measured size and ignores progress, so every frame
 * shows the same still image.
 */
package com.nordetix.recordview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

// 快照，不做任何处理，相当于直接使用BITMAP
public class SnapshotTransition extends Transition {

    private static int maxAlpha = 255;
    private Paint paint;
    private Rect bounds;

    public SnapshotTransition(TransitionView view) {
	super(view);
	paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	bounds = new Rect();
	initPaint();
    }

    private void initPaint() {
	paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawTransition(Canvas canvas, float progress) {
	TransitionView view = getView();
	final int width = view.getMeasuredWidth();
	final int height = view.getMeasuredHeight();

	// The Rect is reset only on a size change; being empty at first, it is always set on the first
	// call.
	if (bounds.width() != width || bounds.height() != height) {
	    bounds.set(0, 0, width, height);
	}

	canvas.drawBitmap(getFromBitmap(), null, bounds, paint);// 直接将BITMAP绘制上去
    }

}
