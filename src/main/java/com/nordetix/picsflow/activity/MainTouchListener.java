package com.nordetix.picsflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the playing clip pauses it and brings back the cover image and play button.
 */
class MainTouchListener implements View.OnTouchListener {
    private final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.videoView.pause();
            activity.playButton.setVisibility(View.VISIBLE);
            activity.coverImage.setVisibility(View.VISIBLE);
            activity.videoView.setVisibility(View.GONE);
        }
        return true;
    }
}
