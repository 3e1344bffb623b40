/*
 * Applies one filter to a photo off the UI thread and then refreshes the owning fragment. The
 * constructor shows the fragment's progress dialog; doInBackground decodes and filters the photo
 * and stores the result on the EditState; onPostExecute redraws the strip, indicators and preview,
 * dismisses the dialog and flashes the strength label. It reads and writes fragment fields
 * directly, so the fragment's views must already exist.
 */
package com.nordetix.picsflow.audio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.model.FilterConfig;
import com.nordetix.picsflow.util.DialogFactory;
import com.nordetix.picsflow.util.ThumbnailLoader;

class ApplyFilterTask extends AsyncTask<FilterConfig, Void, Void> {
    final FilterFragment fragment;
    private EditState photo;
    private int filterIndex;

    public ApplyFilterTask(FilterFragment fragment, EditState photo, int filterIndex) {
        this.fragment = fragment;
        this.photo = photo;
        this.filterIndex = filterIndex;
        // Created once and kept on the fragment, so later tasks reuse the same dialog, which
        // onPostExecute dismisses.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = DialogFactory.createLoadingDialog(fragment.getActivity());
        }
        fragment.progressDialog.show();
    }

    @Override
    protected Void doInBackground(FilterConfig... params) {
        if (!TextUtils.isEmpty(photo.getName())) {
            FilterConfig filter = fragment.filters[filterIndex];
            Bitmap original = null;
            try {
                original = ThumbnailLoader.decodeSampled(photo.getName(), 1, 640, 640);
                Bitmap filtered = filter.applyTo(fragment.getActivity(), original);
                photo.setOriginal(filtered);
                // The filter index is stored via setAngle; updateIndicators and onFling read it
                // back with getAngle.
                photo.setAngle(filterIndex);
                photo.setFilter(filter);
                if (photo.getThumbnail() != null) {
                    photo.getThumbnail().recycle();
                    photo.setThumbnail(null);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateIndicators();
        fragment.previewView.setImageBitmap(fragment.currentItem.getOriginal());
        this.cancel(true);
        fragment.progressDialog.dismiss();
        fragment.labelView.setText(fragment.currentItem.getFilter().getStrength());
        fragment.labelView.setVisibility(View.VISIBLE);
        // The label starts fully visible and fades to transparent over 2000 ms.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(2000);
        fragment.labelView.setAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener(ApplyFilterTask.this));

        ((EditActivity) fragment.getActivity()).setVideoSaved(false);
    }
}
