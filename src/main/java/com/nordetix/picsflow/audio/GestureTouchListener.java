/*
 * Passes every touch on the preview to the fragment's gestureDetector and returns its result,
 * which is how onFling gets called.
 */
package com.nordetix.picsflow.audio;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final FilterFragment fragment;

    GestureTouchListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
