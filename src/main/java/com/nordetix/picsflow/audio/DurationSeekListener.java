/*
 * Turns durationBar progress into the owner's totalDuration, taken as minDuration plus progress
 * steps of AppConfig.getScale. It then updates the thumb text, stops the running preview and marks
 * the video as unsaved.
 */
package com.nordetix.picsflow.audio;

import android.widget.SeekBar;

import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.config.AppConfig;

class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DurationFragment owner;
    DurationSeekListener(DurationFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // fromUser is not checked, so this flag is the only filter. It skips the changes
        // refreshDuration makes while it sets up the bar; user drags and the reset button's
        // setProgress both pass through.
        if (!owner.updatingBar) {
            // Example: minDuration 2, scale 0.5 and progress 26 give 2 + 13 = 15.0 s.
            owner.totalDuration = owner.minDuration + progress
                    * AppConfig.getScale(owner.items.size());
            owner.durationBar
                    .setThumbText(owner.totalDuration + "s");
            owner.stopPlayback();
            ((EditActivity) owner.getActivity()).setVideoSaved(false);
        }
    }

}
