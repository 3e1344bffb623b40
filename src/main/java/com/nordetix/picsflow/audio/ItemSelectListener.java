/*
 * Click handler for the thumbnail list. It saves the clicked position as the transition type,
 * stops and resets the preview, highlights the position and marks the video as unsaved.
 */
package com.nordetix.picsflow.audio;

import android.view.View;

import com.nordetix.picsflow.activity.EditActivity;

class ItemSelectListener implements
        com.nordetix.picsflow.adapter.OnItemClickListener {

    final RecordPreviewFragment owner;

    ItemSelectListener(RecordPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, int position) {
        // TransitionRunnable switches on this position to choose the Transition class.
        owner.transitionType = position;
            owner.pauseAnimation();
            owner.thumbAdapter.setSelectedPosition(position);
            ((EditActivity) owner.getActivity()).setVideoSaved(false);

    }
}
