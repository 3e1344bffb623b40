package com.nordetix.picsflow.layout;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.ac;
import android.support.v7.widget.bk;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nordetix.picsflow.activity.EditActivity;

/**
 * Smooth scroller whose speed and step distance come from the hosting EditActivity. The manager's
 * context must be that activity.
 */
class CenterSmoothScroller extends ac {
    int position = -1;
    final CenterLayoutManager outer;

    CenterSmoothScroller(CenterLayoutManager layoutManager, Context context) {
        super(context);
        this.outer = layoutManager;
    }

    @Override
    public PointF a(int targetPosition) {
        return outer.c(targetPosition);
    }

    // scroll speed is taken from the hosting activity
    @Override
    protected float a(DisplayMetrics displayMetrics) {
        Log.e("", "~~~~" + ((EditActivity) outer.context).getAdjustJ());
        return ((EditActivity) outer.context).getAdjustJ();
    }

    @Override
    protected int b(int dx) {
        Log.e("....", "....calculateTimeForDeceleration");
        Log.e("...", "..." + dx);
        return super.b(0);
    }


    @Override
    protected void a(bk action) {
        Log.e("....", "....updateActionForInterimTarget");
        PointF scrollVector = a(i());
        if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0)) {
            final int target = i();
            f();
            f(target);
            return;
        }
        Log.e("", "..scrollVector.length()=" + scrollVector.length());
        a(scrollVector);
        Log.e("", "..scrollVector.length()=" + scrollVector.length());
        d = scrollVector;
        // The vector is scaled by 10000 and truncated. For example, (1, 0) gives 10000 and 0.
        this.e = (int) (scrollVector.x * 10000);
        this.f = (int) (scrollVector.y * 10000);
        // getAdjustK is truncated to int both here and below. For example, 300.7 becomes 300.
        final int time = c((int) ((EditActivity) outer.context).getAdjustK());
        Log.e("scrollVector.x=" + scrollVector.x, "scrollVector.y=" + scrollVector.y);
        Log.e("mInterimTargetDx=" + this.e, "mInterimTargetDy=" + this.f);
        Log.e("...totalScrollExtent=" + outer.totalScrollExtent, "...time=" + time);
        Log.e("....x" + action.a(), ".....y" + action.b());
        Log.e("...", "...." + action.c());
        // horizontal scroll distance is taken from the hosting activity
        action.a((int) ((EditActivity) outer.context).getAdjustK(), 0, time, b);

        return;
    }
}
