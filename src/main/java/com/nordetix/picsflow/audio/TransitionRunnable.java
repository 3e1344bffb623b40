/*
 * Runs one transition step, posted by advanceFrame. It replaces recordLayout's content with a new
 * TransitionView for frameIndex and builds the Transition chosen by transitionType. The Transition
 * runs from currentBitmap to nextBitmap over 500 ms and starts unless the preview is paused. Its
 * TransitionAnimationListener continues the chain when the animation ends. While looping,
 * recordLayout also starts recording, and the listener stops it at the end of each step.
 */
package com.nordetix.picsflow.audio;

import android.util.Log;
import android.view.ViewGroup;

import com.nordetix.recordview.BlackFadeTransition;
import com.nordetix.recordview.BottomToTopWipeTransition;
import com.nordetix.recordview.FadeTransition;
import com.nordetix.recordview.WhiteFadeTransition;
import com.nordetix.recordview.LeftToRightWipeTransition;
import com.nordetix.recordview.RightToLeftWipeTransition;
import com.nordetix.recordview.SlideInTransition;
import com.nordetix.recordview.SlideOutTransition;
import com.nordetix.recordview.SnapshotTransition;
import com.nordetix.recordview.Transition;
import com.nordetix.recordview.TransitionView;
import com.nordetix.recordview.VerticalWipeTransition;

class TransitionRunnable implements Runnable {

    final RecordPreviewFragment owner;

    TransitionRunnable(RecordPreviewFragment owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        TransitionView animationView = new TransitionView(
                owner.getActivity(), owner.frameIndex);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animationView.setLayoutParams(lp);
        // Leaves only the animation view in recordLayout, so FrameHandler and showBitmap later
        // find a single child.
        owner.recordLayout.removeAllViews();
        owner.recordLayout.addView(animationView);
        Transition animation = null;
        // transitionType is the position clicked in the thumbnail list, so the adapter's order
        // must match these cases.
        switch (owner.transitionType) {
            case 0:
                animation = new SnapshotTransition(animationView);
                break;
            case 1:
                animation = new FadeTransition(
                        animationView);
                break;
            case 2:
                animation = new BlackFadeTransition(
                        animationView);
                break;
            case 3:
                animation = new WhiteFadeTransition(
                        animationView);
                break;
            case 4:
                animation = new BottomToTopWipeTransition(
                        animationView);
                break;
            case 5:
                animation = new VerticalWipeTransition(
                        animationView);
                break;
            case 6:
                animation = new RightToLeftWipeTransition(
                        animationView);
                break;
            case 7:
                animation = new LeftToRightWipeTransition(
                        animationView);
                break;
            case 8:
                animation = new SlideInTransition(
                        animationView);
                break;
            case 9:
                animation = new SlideOutTransition(
                        animationView);
                break;
            default:
                break;
        }
        // advanceFrame sets both bitmaps just before it posts this runnable.
        animation.setBitmaps(owner.currentBitmap, owner.nextBitmap);
        animation.setAnimationListener(new TransitionAnimationListener(
                this));
        // Same 500 ms that resetFrameDuration reserves for each item.
        animation.setDuration(500L);
        animationView.setTransition(animation);
        // If the preview was paused, the animation never starts, its listener never fires, and the
        // chain stops here.
        if (!owner.animationPaused) {
            Log.e("...", "....start animation");
            animation.start();
        }
        if (owner.looping) {
            // Recording begins only after the animation has been started.
            owner.recordLayout.startRecording();
        }
    }
}
