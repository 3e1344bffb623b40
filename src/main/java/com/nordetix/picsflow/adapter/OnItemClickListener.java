/*
 * Callback for a click on a thumbnail cell, given the cell view and its position.
 */
package com.nordetix.picsflow.adapter;

import android.view.View;

public interface OnItemClickListener {
    public abstract void onItemClick(View parent,  int position) ;
}
