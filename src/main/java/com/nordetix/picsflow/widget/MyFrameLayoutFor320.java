/*
 * Frame layout measured as a square of the smaller offered side, shrunk to 240 when that side is
 * exactly 320.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayoutFor320 extends FrameLayout {

	public MyFrameLayoutFor320(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyFrameLayoutFor320(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFrameLayoutFor320(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
		int height = getDefaultSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);
		int size = Math.min(width, height);
		// Example: 320x480 offered gives 240x240, while 321x480 gives 321x321, since only an exact
		// 320 is changed.
		if(size==320){
			size=240;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
	}
}
