package com.nordetix.picsflow.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nordetix.picsflow.R;

/**
 * Recycler view whose height is capped at the filter_layout_max_height dimension; width is
 * measured as usual.
 */
public class MyRecyclerView extends RecyclerView {
    private int maxHeight;
    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimens();
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public MyRecyclerView(Context context) {
        super(context);
        initDimens();
    }

    private void initDimens(){
        // Read once at construction, in pixels.
        maxHeight = getResources().getDimensionPixelSize(R.dimen.filter_layout_max_height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);
        // Above the cap the height becomes exactly the cap, even for shorter content; e.g. cap 300
        // and 500 AT_MOST give 300. At or below the cap the original spec, mode included, passes
        // through.
        if(height>maxHeight){
            height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        } else {
            height = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
