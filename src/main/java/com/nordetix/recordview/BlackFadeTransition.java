/*
 * Darkens the outgoing frame to black as progress grows. Each call draws the from bitmap scaled to
 * the view's measured size at full opacity, then fills the same area with black at an alpha
 * proportional to progress.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

// 逐渐变黑
public class BlackFadeTransition extends Transition {

    private static int maxAlpha = 255;
    private Paint paint;
    private Rect bounds;

    public BlackFadeTransition(TransitionView view) {
	super(view);
	paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	bounds = new Rect();
	initPaint();
    }

    private void initPaint() {
	paint.setStyle(Paint.Style.FILL);
	paint.setColor(Color.BLACK);
    }

    @Override
    public void drawTransition(Canvas canvas, float progress) {
	TransitionView view = getView();
	final int width = view.getMeasuredWidth();
	final int height = view.getMeasuredHeight();

	// The rectangle is reset only when the measured size changes, so repeated frames reuse it; a
	// new Rect is empty, so the first call always sets it.
	if (bounds.width() != width || bounds.height() != height) {
	    bounds.set(0, 0, width, height);
	}

	Bitmap fromBitmap = getFromBitmap();
	// The same paint carries the black overlay's alpha, so it is restored to opaque before the
	// bitmap is drawn.
	paint.setAlpha(maxAlpha);
	canvas.drawBitmap(fromBitmap, null, bounds, paint);

	// Progress 0.5 gives alpha 127; progress 1 covers the frame with solid black.
	paint.setAlpha((int) (maxAlpha * progress));
	canvas.drawRect(bounds, paint);
    }

}
