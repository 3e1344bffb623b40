/*
 * Stops playback on any touch of the preview. Returning true consumes the event, so the view runs
 * no further touch handling.
 */
package com.nordetix.picsflow.audio;

import android.view.MotionEvent;
import android.view.View;

class ThumbTouchListener implements View.OnTouchListener {
    final DurationFragment owner;

    ThumbTouchListener(DurationFragment owner) {
this.owner=owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.stopPlayback();
        return true;
    }
}
