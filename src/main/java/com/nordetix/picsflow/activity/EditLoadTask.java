/*
 * Works straight on the activity's fields: onPreExecute puts the dialog in activity.loadingDialog,
 * doInBackground fills in missing originals of allImages, and onPostExecute dismisses whatever
 * that field holds, then refreshes photoGridFragment.
 */
package com.nordetix.picsflow.activity;

import android.os.AsyncTask;

import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;
import com.nordetix.picsflow.util.ThumbnailLoader;

/**
 * Decodes every image that has no bitmap yet, at most 640x640, off the UI thread, then redraws
 * the sort grid. The loading dialog shows meanwhile.
 */
class EditLoadTask extends AsyncTask<Void, Void, Void> {
    final EditActivity activity;

    EditLoadTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = DialogFactory.createLoadingDialog(activity);
        activity.loadingDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 0; i < activity.allImages.size(); i++) {
            EditState editState = (EditState) activity.allImages.get(i);
            // Images that already have an original are skipped, so running the task again decodes
            // only those still missing.
            if (editState.getOriginal() != null) {
                continue;
            }
            try {
                editState.setOriginal(ThumbnailLoader.decodeSampled(editState.getName(), 1, 640, 640));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.loadingDialog.dismiss();
        activity.photoGridFragment.refresh();
    }
}
