/*
 * Posted by advanceFrame after the last frame when not looping. It returns the preview to the
 * first frame with play visible and pauses the activity's audio. advanceFrame is not called again,
 * so the chain ends here.
 */
package com.nordetix.picsflow.audio;

import com.nordetix.picsflow.activity.EditActivity;

class RestartRunnable implements Runnable {
    final RecordPreviewFragment owner;

    RestartRunnable(RecordPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showFirstFrame();
        ((EditActivity) owner.getActivity()).pauseAudioPlayback();
    }
}
