/*
 * Measures itself as a square based on the width it is given, passing an exact spec of that width
 * for both axes, so children are laid out within a square.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayoutForItem extends RelativeLayout {

	public SquareRelativeLayoutForItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareRelativeLayoutForItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayoutForItem(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both arguments come from the width spec, so this is the spec's size in every mode, e.g.
		// 360 yields an exact 360 by 360.
		int widthSize = getDefaultSize(
				MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(widthSize,
						MeasureSpec.EXACTLY));
	}
}
