/*
 * Decodes a sampled bitmap from the state's name at the given size on a worker thread and stores
 * it in the EditState. It then refreshes the whole WaveformAdapter on the main thread.
 */
package com.nordetix.picsflow.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.ThumbnailLoader;

class WaveformLoadTask extends AsyncTask<EditState, Void, Void> {
    final WaveformAdapter adapter;
    private int width;
    private int height;
    
    public WaveformLoadTask(WaveformAdapter waveformadapter,int w,int h) {
        adapter = waveformadapter;
      width=w;
      height=h;
      // Logs the requested size, which is the image view's measured size from the layout listener.
      Log.e(".....width="+width,".....height="+height);
    }

    /**
     * Only the first EditState argument is used.
     */
    protected Void decodeThumbnail(EditState ... args){   
          EditState state=args[0];
          state.setOriginal(ThumbnailLoader.decodeSampled(state.getName(), 0, width, height));
          state.setProcessing(false);
          return null;
    }   
    
    @Override
    protected Void doInBackground(EditState... args) {  
        return decodeThumbnail(args);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDone(result);
    }

    /**
     * Runs from onPostExecute on the main thread, where the adapter may be notified.
     */
    protected void onDone(Void result){
          adapter.notifyDataSetChanged();
          cancel(true);
    }
}
