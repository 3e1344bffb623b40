/*
 * Forwards a thumbnail cell click to the adapter's OnItemClickListener, with the cell view and the
 * position captured at bind time.
 */
package com.nordetix.picsflow.adapter;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
    final ThumbnailAdapter adapter;
    private final ThumbnailHolder holder;
    private final int position;

    ThumbnailClickListener(ThumbnailAdapter thumbnailadapter, ThumbnailHolder thumbnailholder, int position) {
        adapter = thumbnailadapter;
      holder=thumbnailholder;
      this.position=position;
}

@Override
public void onClick(View view) {
      // The listener is read from the adapter when the click happens.
      adapter.itemClickListener.onItemClick(holder.itemView, position);
}
}
