/*
 * One-shot layout listener that starts thumbnail decoding for a waveform cell once its image view
 * has a measured size.
 */
package com.nordetix.picsflow.adapter;

import android.os.AsyncTask;
import android.view.ViewTreeObserver;

import com.nordetix.picsflow.model.EditState;

class WaveformLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final EditState state;
    final WaveformAdapter adapter;
    private final WaveformHolder holder;

    WaveformLayoutListener(WaveformAdapter waveformadapter, WaveformHolder waveformholder, EditState edit) {
        adapter = waveformadapter;
      holder=waveformholder;
      state=edit;
}

@Override
public void onGlobalLayout() {
// Removed first, so it runs once per registration even though global layout fires repeatedly.
holder.image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      // Skips decoding when a bitmap is already present, for example one loaded by an earlier bind
      // of the same state.
      if(!state.isProcessing()&&state.getOriginal()==null){
            new WaveformLoadTask(adapter,holder.image.getWidth(),holder.image.getHeight()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,state);     
      }

}
}
