/*
 * Forwards a waveform cell click to the adapter's WaveformItemListener, with the cell view and the
 * position captured at bind time.
 */
package com.nordetix.picsflow.adapter;

import android.view.View;

class WaveformClickListener implements View.OnClickListener {
    final WaveformAdapter adapter;
    private final WaveformHolder holder;
    private final int position;

    WaveformClickListener(WaveformAdapter waveformadapter, WaveformHolder waveformholder, int position) {
        adapter = waveformadapter;
      holder=waveformholder;
      this.position=position;
}

@Override
public void onClick(View view) {
      // The listener is read from the adapter when the click happens.
      adapter.listener.onItemClick(holder.itemView, position);
}
}
