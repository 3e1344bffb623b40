/*
 * Confirm button handler that asks the hosting activity, cast to EditActivity, to show its
 * duration fragment.
 */
package com.nordetix.picsflow.audio;

import android.view.View;

import com.nordetix.picsflow.activity.EditActivity;

class ConfirmClickListener implements View.OnClickListener {
    final FilterFragment fragment;

    ConfirmClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((EditActivity) fragment.getActivity()).showDurationFragment();
    }
}
