/*
 * The background loop publishes each item index in turn, then sleeps an equal slice of
 * totalDuration. onProgressUpdate shows that item on the main thread. The play button is hidden
 * when the task starts. onPostExecute restores the button unless requestCancel was called, in
 * which case stopPlayback has already done it.
 */
package com.nordetix.picsflow.audio;

import android.os.AsyncTask;
import android.view.View;

import com.nordetix.picsflow.model.EditState;

/**
 * Cycles the preview through items, giving each image an equal share of totalDuration.
 */
class PlaybackTask extends AsyncTask<Void, Integer, Void> {
    /**
     * volatile so that the worker thread sees a requestCancel made on the UI thread.
     */
    private volatile boolean cancelled = false;
    final DurationFragment owner;


    PlaybackTask(DurationFragment owner) {
        this.owner=owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.playButton.setVisibility(View.INVISIBLE);

    }

    @Override
    protected Void doInBackground(Void... arg0) {
        for (int i = 0; i < owner.items.size(); i++) {
            // The flag is checked once per item, so a stop takes effect at the end of the current
            // slice.
            if (cancelled) {
                break;
            }
            publishProgress(i);
            try {
                // Example: 15 s over 5 items gives 15 * 1000 / 5 = 3000 ms per image.
                Thread.sleep((int) (owner.totalDuration * 1000 / owner.items.size()));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void requestCancel() {
        cancelled = true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        owner.previewView.setImageBitmap(((EditState) owner.items.get(values[0])).getOriginal());
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // For a cancelled task, stopPlayback has already reset the preview and the play button.
        if (!cancelled) {
            owner.previewView.setImageBitmap(((EditState) owner.items.get(0)).getOriginal());
            owner.playButton.setVisibility(View.VISIBLE);
        }

    }
}
