/*
 * Callback for a click on a waveform cell, given the cell view and its position.
 */
package com.nordetix.picsflow.adapter;

import android.view.View;

public interface WaveformItemListener {
    public abstract void onItemClick(View view, int position);
}
