package com.nordetix.picsflow.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * When the demo clip ends, the cover image and play button come back and the clip is rewound.
 */
class MainCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MainActivity activity;

    MainCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playButton.setVisibility(View.VISIBLE);
        activity.coverImage.setVisibility(View.VISIBLE);
        activity.videoView.setVisibility(View.GONE);
        activity.videoView.seekTo(1);
    }
}
