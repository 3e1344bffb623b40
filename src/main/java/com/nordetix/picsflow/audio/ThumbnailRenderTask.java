/*
 * The worker thread only walks host.photos and publishes each state. The rendering happens in
 * onProgressUpdate on the main thread, where the view can be drawn into a bitmap. The constructor
 * lays out a 640x640 offscreen ImageView and shows the loading dialog, so it must be called on the
 * main thread. onPostExecute dismisses the dialog and opens the next screen.
 */
package com.nordetix.picsflow.audio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;

/**
 * Renders a 640x640 thumbnail for each EditState in host.photos that has none, showing the
 * host's loading dialog while it works, then opens the next editing screen.
 */
class ThumbnailRenderTask extends AsyncTask<Void, EditState, Void> {
    private ImageView thumbView;
    final AudioFragment host;


    public ThumbnailRenderTask(AudioFragment host) {
        this.host = host;
        thumbView = new ImageView(host.getActivity());

        // A newly created ImageView has not been laid out and so has zero size. Measuring and
        // laying it out at exactly 640x640 makes draw fill the whole bitmap.
        if(thumbView.getWidth()==0||thumbView.getHeight()==0) {
            thumbView.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        }

        // The background is drawn too, so FIT_CENTER margins come out white instead of
        // transparent.
        thumbView.setBackgroundColor(Color.WHITE);


        // The dialog is created once and reused on later runs.
        if (host.progressDialog == null) {
            host.progressDialog = DialogFactory.createLoadingDialog(host.getActivity());
        }
        host.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {


        for (int i = 0; i < host.photos.size(); i++) {
            EditState eachState = (EditState) host.photos.get(i);

            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            publishProgress(eachState);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(EditState... values) {
        super.onProgressUpdate(values);
        Bitmap thumbnail;
        try {
            EditState eachState = values[0];
            // States that already have a thumbnail are skipped, so a second run renders only the
            // new ones.
            if (eachState.getThumbnail() == null) {
                if (eachState.getLevel() % 2 == 0) {
                    thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                thumbView.setImageBitmap(eachState.getOriginal());

                thumbnail = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(thumbnail);
                // draw paints the white background and then the scaled image into the bitmap.
                thumbView.draw(canvas);

                eachState.setThumbnail(thumbnail);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        cancel(true);
        host.progressDialog.dismiss();

        // More than one state goes to the preview screen; a single state goes to the share screen.
        if (host.photos.size() > 1) {
            ((EditActivity) host.getActivity()).showPreviewFragment();
        } else {
            ((EditActivity) host.getActivity()).showShareFragment();
        }

    }
}
