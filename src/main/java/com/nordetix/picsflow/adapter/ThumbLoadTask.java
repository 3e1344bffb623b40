/*
 * Loads one video thumbnail off the UI thread. It first decodes a cached JPEG in the thumbnail
 * directory named after the video file. Only when that yields no bitmap does it take a frame from
 * the video itself, passing thumbWidth as both width and height. The bitmap is stored on the
 * ThumbnailItem, and back on the UI thread the adapter is told its data changed so getView redraws
 * with it.
 */
package com.nordetix.picsflow.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.ThumbnailItem;
import com.nordetix.picsflow.util.AppUtils;
import com.nordetix.picsflow.util.ThumbnailLoader;

import java.io.File;

class ThumbLoadTask extends AsyncTask<ThumbnailItem, Void, Void> {
    final VideoThumbAdapter adapter;

    ThumbLoadTask(VideoThumbAdapter videoThumbAdapter) {
        this.adapter = videoThumbAdapter;
    }

    protected Void doInBackground(ThumbnailItem... params) {
        return loadThumbnail(params);
    }

    protected void onPostExecute(Void result) {
        finishLoading(result);
    }

    protected Void loadThumbnail(ThumbnailItem... params) {
        // Only the first argument is used; VideoThumbAdapter passes exactly one item per task.
        ThumbnailItem thumbnailItem = params[0];
        Bitmap bitmap = null;
        File file = new File(thumbnailItem.getName());
        Log.e("", "" + file.getName().substring(0, file.getName().lastIndexOf(".mp4")));
        try {
            // For a video named clip.mp4, this decodes VIDEO_THUMB_DIR + "clip.jpg".
            bitmap = ThumbnailLoader.decodeSampled(new StringBuilder(String.valueOf(AppConfig.VIDEO_THUMB_DIR))
                    .append(file.getName().substring(0, file.getName().lastIndexOf(".mp4")))
                    .append(".jpg").toString(), 1, this.adapter.thumbWidth, this.adapter.thumbWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A decode exception also leaves bitmap null, so that case falls back to the video frame
        // as well.
        if (bitmap != null) {
            thumbnailItem.setBitmap(bitmap);
        } else {
            thumbnailItem.setBitmap(AppUtils.getVideoThumbnail(thumbnailItem.getName(),
                    this.adapter.thumbWidth, this.adapter.thumbWidth));
        }
        return null;
    }

    protected void finishLoading(Void result) {
        super.onPostExecute(result);
        this.adapter.notifyDataSetChanged();
    }
}
