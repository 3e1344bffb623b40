/*
 * Image view measured as a square of the smaller offered side, except that a side of exactly 320
 * becomes 240.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewFor320 extends ImageView {

	public SquareImageViewFor320(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageViewFor320(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageViewFor320(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
		int height = getDefaultSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);
		int size = Math.min(width, height);
		// Example: 320x400 offered gives 240x240, while 400x500 gives 400x400.
		if (size == 320) {
			size = 240;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
	}

}
