/*
 * View holder for a thumbnail cell; ThumbnailAdapter.createHolder assigns all five view fields
 * after construction.
 */
package com.nordetix.picsflow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ThumbnailHolder extends RecyclerView.ViewHolder {
    ImageView image;
    View indicator;
    TextView label;
    ImageView icon;
    View selectionFrame;

    public ThumbnailHolder(View itemView) {
        super(itemView);
    }

}
