/*
 * Cross-fades two images: the from bitmap is drawn with alpha falling from 255 to 0 as progress
 * goes from 0 to 1, then the to bitmap over it with alpha rising from 0 to 255, both scaled to the
 * view's measured size.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

// 淡入淡出效果,从图1的alpha慢慢减少，图2的alpha慢慢增加
public class FadeTransition extends Transition {

    private static int maxAlpha = 255;
    private Paint paint;
    private Rect bounds;

    public FadeTransition(TransitionView view) {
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

	Bitmap fromBitmap = getFromBitmap();
	// Progress 0.25 gives the from image alpha 191 and the to image alpha 63 below, both truncated
	// from 191.25 and 63.75.
	paint.setAlpha((int) (maxAlpha * (1.0f - progress)));
	canvas.drawBitmap(fromBitmap, null, bounds, paint);

	Bitmap toBitmap = getToBitmap();
	paint.setAlpha((int) (maxAlpha * progress));
	canvas.drawBitmap(toBitmap, null, bounds, paint);
    }

}
