/*
 * Frame layout measured as a square whose side is the offered width; the height spec is ignored.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {

	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFrameLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the spec's own size as the default, getDefaultSize returns that size in every mode;
		// e.g. 720 AT_MOST gives 720x720 EXACTLY for the frame and its children.
		int width = getDefaultSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
	}

}
