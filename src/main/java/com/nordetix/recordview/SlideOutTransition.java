/*
 * Draws a slide transition each animation frame: the outgoing bitmap fills the view, then the
 * incoming bitmap is drawn over it, shifted left by a distance that shrinks to zero as progress
 * reaches 1.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 切出效果
 * 
 *
 */
public class SlideOutTransition extends Transition {

	private static int maxAlpha = 0xff;
	private Paint paint;
	private Rect fullRect;
	private Rect slideRect;

	public SlideOutTransition(TransitionView view) {
		super(view);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		this.fullRect = new Rect();
		this.slideRect = new Rect();
		initPaint();
	}

	private void initPaint() {
		paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void drawTransition(Canvas canvas , float progress) {
		TransitionView view = getView();

		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();

		// The rects are rebuilt only when the measured size changes, so a resize mid-animation is
		// picked up on the next frame.
		if( fullRect.width() != width || fullRect.height() != height){
			fullRect.set(0,0,width, height);
			slideRect.set(fullRect);
		}

		Bitmap from = getFromBitmap();
		canvas.drawBitmap(from, null, fullRect, paint);


		Bitmap to = getToBitmap();
		// At progress 0.25 on a 400-px view the rect spans x=-300..100, so the incoming image
		// enters from the left edge and moves right.
		slideRect.set(
				 fullRect.left - (int) (width*(1-progress)),
				fullRect.top,
				fullRect.right - (int) (width*(1-progress)),
				fullRect.bottom);

		canvas.drawBitmap(to, null, slideRect, paint);

	}
}
