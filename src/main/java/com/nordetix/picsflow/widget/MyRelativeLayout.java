/*
 * Relative layout measured as a square of the smaller offered side, so its children lay out inside
 * that square.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
		int height = getDefaultSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);
		// Example: 720 wide and 1000 high offered gives a 720x720 EXACTLY spec on both axes.
		int size = Math.min(width, height);
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
	}
}
