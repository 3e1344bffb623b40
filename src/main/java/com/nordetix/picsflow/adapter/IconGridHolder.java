/*
 * Cached views for one icon grid cell, stored as the cell's tag by IconGridAdapter.
 */
package com.nordetix.picsflow.adapter;

import android.widget.ImageView;

class IconGridHolder {
    ImageView image;
    ImageView check;
    final IconGridAdapter adapter;
    IconGridHolder(IconGridAdapter iconGridAdapter){
          adapter=iconGridAdapter;
    }
}
