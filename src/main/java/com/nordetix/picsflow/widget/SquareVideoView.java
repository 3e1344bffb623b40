/*
 * Hands the width spec to VideoView for both axes, so the height is bound by the same mode and
 * size as the width.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SquareVideoView extends VideoView {

	public SquareVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A width spec of at most 400 pixels becomes a height spec of at most 400 pixels too.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
