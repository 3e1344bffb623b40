/*
 * Makes the image loader decode for a fixed size rather than the ImageView's measured size, by
 * reporting the given ImageSize's width and height.
 */
package com.nordetix.picsflow.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

class SizedImageViewAware extends ImageViewAware {
    final ImageLoaderManager manager;
    private ImageSize size;

    public SizedImageViewAware(ImageLoaderManager manager, ImageView imageView, ImageSize size) {
        super(imageView);
        this.manager = manager;
        this.size = size;
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }
}
