/*
 * A linear layout manager whose smooth scrolls use CenterSmoothScroller. The scroller reads scroll
 * speed and total distance from the hosting EditActivity through the context kept here, so that
 * context must be the activity.
 */
package com.nordetix.picsflow.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;

public class CenterLayoutManager extends LinearLayoutManager {
    Context context;
    int totalScrollExtent;
    private boolean flag = false;

    public CenterLayoutManager(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Builds a CenterSmoothScroller for the given position and hands it to startSmoothScroll.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {


        LinearSmoothScroller smoothScroller = new CenterSmoothScroller(this, context);
        // Only the target position is set here; the scroller supplies distance and timing itself.
        smoothScroller.setTargetPosition(position);


        startSmoothScroll(smoothScroller);
    }
}
