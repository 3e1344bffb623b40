/*
 * Measures as a square of the smaller offered side; e.g. 400 wide by 300 high becomes 300x300
 * EXACTLY before ImageView's own measuring.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 长宽相等的ImageView
 * 
 *
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec's size in every mode here, since that size is also the
		// default passed.
		int width = getDefaultSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
		int height = getDefaultSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);
		int size = Math.min(width, height);
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
	}

}
