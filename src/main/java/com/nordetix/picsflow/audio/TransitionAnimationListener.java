/*
 * Ends each transition step. It increments frameIndex and stops recordLayout's recording. Unless
 * the preview is paused, it puts nextBitmap in a plain ImageView for types 0, 2 and 3, then calls
 * advanceFrame to post the next step. owner.owner is the RecordPreviewFragment reached through
 * TransitionRunnable.
 */
package com.nordetix.picsflow.audio;

import android.util.Log;
import android.view.animation.Animation;

class TransitionAnimationListener implements Animation.AnimationListener {

    private long startTime;
    final TransitionRunnable owner;

    TransitionAnimationListener(
            TransitionRunnable transitionRunnable) {
        owner=transitionRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Used only to log how long the animation took.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Incremented before the pause check, so even a paused run moves past the frame that just
        // animated.
        owner.owner.frameIndex++;
        Log.e("----" + owner.owner.frameIndex, "----"
                + (System.currentTimeMillis() - startTime));
        owner.owner.recordLayout.stopRecording();
        if (!owner.owner.animationPaused) {
            // For the other types the TransitionView stays in place until the next
            // TransitionRunnable replaces it.
            if (owner.owner.transitionType == 2
                    || owner.owner.transitionType == 3
                    || owner.owner.transitionType == 0) {
                owner.owner.showBitmap(owner.owner.nextBitmap);
            }
            owner.owner.advanceFrame();
        }
    }
}
