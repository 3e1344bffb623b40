package com.nordetix.picsflow.util;

import android.widget.ImageView;

/**
 * One thumbnail request of ThumbnailLoader: the view to fill, the image source, and the size and
 * rotation to decode it at.
 */
class LoadTask {
    final ThumbnailLoader owner;
    ImageView view;
    String source;
    String diskCachePath;
    int defaultResId;
    int width;
    int height;
    int rotation;

    LoadTask(ThumbnailLoader owner, ImageView view, String source, String diskCachePath, int defaultResId, int width, int height, int rotation) {
        this.owner = owner;
        this.view = view;
        this.source = source;
        this.diskCachePath = diskCachePath;
        this.defaultResId = defaultResId;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
