/*
 * View holder for a filter cell; FilterAdapter.createHolder assigns image after construction.
 */
package com.nordetix.picsflow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class FilterHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public FilterHolder(View itemView) {
        super(itemView);
    }

}
