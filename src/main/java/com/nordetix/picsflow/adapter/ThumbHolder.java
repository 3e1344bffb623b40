/*
 * View holder caching a thumbnail cell's ImageView together with its owning VideoThumbAdapter.
 */
package com.nordetix.picsflow.adapter;

import android.widget.ImageView;

class ThumbHolder {
    ImageView imageView;
    final VideoThumbAdapter adapter;

    ThumbHolder(VideoThumbAdapter videoThumbAdapter) {
        this.adapter = videoThumbAdapter;
    }
}
