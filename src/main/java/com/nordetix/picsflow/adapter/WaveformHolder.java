/*
 * View holder for a waveform cell; WaveformAdapter.createHolder assigns image after construction.
 */
package com.nordetix.picsflow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class WaveformHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public WaveformHolder(View itemView) {
        super(itemView);
    }

}
