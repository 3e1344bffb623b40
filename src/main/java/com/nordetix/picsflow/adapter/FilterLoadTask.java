/*
 * Decodes a sampled bitmap from the state's name at the given size on a worker thread and stores
 * it in the EditState. It then refreshes the whole FilterAdapter on the main thread.
 */
package com.nordetix.picsflow.adapter;

import android.os.AsyncTask;

import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.ThumbnailLoader;

class FilterLoadTask extends AsyncTask<EditState, Void, Void> {
    final FilterAdapter adapter;
    private int width;
    private int height;
    
    public FilterLoadTask(FilterAdapter filteradapter,int w,int h) {
        adapter = filteradapter;
      width=w;
      height=h;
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
