/*
 * Callback for a click on a filter cell, given the cell view and its position.
 */
package com.nordetix.picsflow.adapter;

import android.view.View;

public interface FilterItemListener {
    public abstract void onItemClick(View view, int position);
}
