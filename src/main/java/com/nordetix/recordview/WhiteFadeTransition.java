/*
 * Draws a fade-to-white transition: the from-bitmap is drawn opaque, then a white rectangle is
 * laid over it whose alpha grows with progress.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 淡出至白色效果
 * 
 *
 */
public class WhiteFadeTransition extends Transition {

	private static int maxAlpha = 0xff;
	private Paint paint;
	private Rect rect;

	public WhiteFadeTransition(TransitionView view) {
		super(view);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		this.rect = new Rect();
		initPaint();
	}

	private void initPaint() {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
	}
	
	@Override
	public void drawTransition(Canvas canvas , float progress) {
		TransitionView view = getView();

		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();

		if( rect.width() != width || rect.height() != height){
			rect.set(0,0,width, height);
		}

		// 根据进度调整覆盖矩形的透明度

		Bitmap from = getFromBitmap();
		// Reset to opaque, because the same paint still carries the white overlay's alpha from the
		// previous frame.
		paint.setAlpha(maxAlpha);
		canvas.drawBitmap(from, null, rect, paint);
		// Alpha grows linearly with progress. At progress 0.5 it is 127, half covering the image,
		// and at 1 it is 255, solid white.
		paint.setAlpha((int)(maxAlpha * progress));
		canvas.drawRect(rect, paint);

	}
}
