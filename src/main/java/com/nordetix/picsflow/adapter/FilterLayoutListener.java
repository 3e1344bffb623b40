/*
 * One-shot layout listener that starts thumbnail decoding for a filter cell once its image view
 * has a measured size.
 */
package com.nordetix.picsflow.adapter;

import android.os.AsyncTask;
import android.view.ViewTreeObserver;

import com.nordetix.picsflow.model.EditState;

class FilterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final EditState state;
    final FilterAdapter adapter;
    private final FilterHolder holder;
    
    
    FilterLayoutListener(FilterAdapter filteradapter, FilterHolder filterholder, EditState edit) {
        adapter = filteradapter;
      holder=filterholder;
      state=edit;
}

@Override
public void onGlobalLayout() {
// Removed first, so it runs once per registration even though global layout fires repeatedly.
holder.image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      // Skips decoding when a bitmap is already present, for example one loaded by an earlier bind
      // of the same state.
      if(!state.isProcessing()&&state.getOriginal()==null){
            new FilterLoadTask(adapter,holder.image.getWidth(),holder.image.getHeight()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,state);     
      }

}
}
