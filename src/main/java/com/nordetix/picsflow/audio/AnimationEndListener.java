/*
 * Only the end callback acts: it sets the label of the fragment held by the given ApplyFilterTask
 * to GONE, so the label takes no layout space; start and repeat do nothing.
 */
package com.nordetix.picsflow.audio;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the filter name once its fade-out has ended.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final ApplyFilterTask task;

    AnimationEndListener(ApplyFilterTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.fragment.labelView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
