/*
 * LRU cache for decoded thumbnails, keyed by image path strings. Each entry is sized by its pixel
 * bytes, so the limit given to the constructor counts bytes rather than entries.
 */
package com.nordetix.picsflow.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache {
    final ThumbnailLoader owner;

    BitmapMemoryCache(ThumbnailLoader loader, int memCacheSize) {
        super(memCacheSize);
        owner = loader;
    }

    @Override
    protected int sizeOf(final Object key, final Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(final String imagePath, final Bitmap bitmap) {
        // Row bytes times height; a 100x100 ARGB_8888 bitmap gives 400 * 100 = 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
