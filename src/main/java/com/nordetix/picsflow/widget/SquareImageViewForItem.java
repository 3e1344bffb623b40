/*
 * Measures itself as a square whose side is the available height minus the album margin, passing
 * that size to ImageView as an exact spec for both axes. The margin is read only in the
 * one-argument constructor, so instances built with attributes use no margin.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nordetix.picsflow.R;

public class SquareImageViewForItem extends ImageView {

	public SquareImageViewForItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageViewForItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageViewForItem(Context context) {
		super(context);
		padding=getResources().getDimensionPixelSize(R.dimen.album_margin);
	}
	private int padding;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = getDefaultSize(MeasureSpec.getSize(heightMeasureSpec),
				heightMeasureSpec);
		// Width is ignored; a height spec of 300 with padding 10 yields an exact 290 by 290.
		super.onMeasure(MeasureSpec.makeMeasureSpec(heightSize-padding,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize-padding,
				MeasureSpec.EXACTLY));
	}

}
