package com.nordetix.picsflow.activity;

import android.media.MediaPlayer;

/**
 * The clip needs nothing once prepared: playback starts from the play button.
 */
class MainPreparedListener implements MediaPlayer.OnPreparedListener {
    private final MainActivity activity;

    MainPreparedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
