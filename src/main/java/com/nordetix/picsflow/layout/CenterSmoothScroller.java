package com.nordetix.picsflow.layout;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.nordetix.picsflow.activity.EditActivity;

/**
 * Smooth scroller whose speed and step distance come from the hosting EditActivity. The manager's
 * context must be that activity.
 */
class CenterSmoothScroller extends LinearSmoothScroller {
    int position = -1;
    final CenterLayoutManager layoutManager;

    CenterSmoothScroller(CenterLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    // scroll speed is taken from the hosting activity
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The superclass constructor calls this before layoutManager is set, so the activity's speed is
        // applied through calculateTimeForScrolling below.
        if (layoutManager == null) {
            return super.calculateSpeedPerPixel(displayMetrics);
        }
        Log.e("", "~~~~" + ((EditActivity) layoutManager.context).getAudioThumbTime());
        return ((EditActivity) layoutManager.context).getAudioThumbTime();
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        return (int) Math.ceil(Math.abs(dx) * calculateSpeedPerPixel(null));
    }

    @Override
    protected int calculateTimeForDeceleration(int dx) {
        Log.e("....", "....calculateTimeForDeceleration");
        Log.e("...", "..." + dx);
        return super.calculateTimeForDeceleration(0);
    }


    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Support library 28 can find the target on its first step, before any interim target
        // was set; the run over the whole strip is set here then, as older versions did.
        if (mInterimTargetDx == 0) {
            updateActionForInterimTarget(action);
        }
        super.onTargetFound(targetView, state, action);
    }

    @Override
    protected void updateActionForInterimTarget(RecyclerView.SmoothScroller.Action action) {
        Log.e("....", "....updateActionForInterimTarget");
        PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
        if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0)) {
            final int target = getTargetPosition();
            stop();
            instantScrollToPosition(target);
            return;
        }
        Log.e("", "..scrollVector.length()=" + scrollVector.length());
        normalize(scrollVector);
        Log.e("", "..scrollVector.length()=" + scrollVector.length());
        mTargetVector = scrollVector;
        // The vector is scaled by 10000 and truncated. For example, (1, 0) gives 10000 and 0.
        this.mInterimTargetDx = (int) (scrollVector.x * 10000);
        this.mInterimTargetDy = (int) (scrollVector.y * 10000);
        // getAudioMaxScroll is truncated to int both here and below. For example, 300.7 becomes 300.
        final int time = calculateTimeForScrolling((int) ((EditActivity) layoutManager.context).getAudioMaxScroll());
        Log.e("scrollVector.x=" + scrollVector.x, "scrollVector.y=" + scrollVector.y);
        Log.e("mInterimTargetDx=" + this.mInterimTargetDx, "mInterimTargetDy=" + this.mInterimTargetDy);
        Log.e("...totalScrollExtent=" + layoutManager.totalScrollExtent, "...time=" + time);
        Log.e("....x" + action.getDx(), ".....y" + action.getDy());
        Log.e("...", "...." + action.getDuration());
        // horizontal scroll distance is taken from the hosting activity
        action.update((int) ((EditActivity) layoutManager.context).getAudioMaxScroll(), 0, time, mLinearInterpolator);

        return;
    }
}
