package com.nordetix.picsflow.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ac;
import android.support.v7.widget.bl;

public class CenterLayoutManager extends LinearLayoutManager {
    Context context;
    int totalScrollExtent;
    private boolean flag = false;

    /**
     * The context is kept for the smooth scroller, which casts it to EditActivity.
     */
    public CenterLayoutManager(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Builds a CenterSmoothScroller for the given position and hands it to the superclass's a
     * method.
     */
    @Override
    public void a(RecyclerView recyclerView, bl state, final int position) {


        ac smoothScroller = new CenterSmoothScroller(this, context);
        smoothScroller.d(position);


        a(smoothScroller);
    }
}
