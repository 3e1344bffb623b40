/*
 * A RelativeLayout whose height is forced to ratio times its width, with ratio read from the
 * RatioRelativeLayout_ratio attribute.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nordetix.picsflow.R;

public class WidthRatioRelativeLayout extends RelativeLayout {
    /**
     * A default of 1 gives a square, and the one-argument constructor keeps it because it reads no
     * attributes.
     */
    private float ratio = 1;

    public WidthRatioRelativeLayout(Context context) {
        super(context);
    }

    public WidthRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public WidthRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        ratio = typedArray.getFloat(R.styleable.RatioRelativeLayout_ratio, 1);
        // The array goes back to the pool and must not be touched afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for AT_MOST and EXACTLY, and 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        width = getMeasuredWidth();
        // For width 400 and ratio 0.75 the height is 300; both sizes are then passed on as
        // EXACTLY, so the children are measured inside that box.
        height = Math.round(ratio * width);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
