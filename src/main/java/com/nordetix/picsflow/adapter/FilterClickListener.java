/*
 * Forwards a filter cell click to the adapter's FilterItemListener, with the cell view and the
 * position fixed when the cell was bound.
 */
package com.nordetix.picsflow.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    private final FilterHolder holder;
    private final int position;

    FilterClickListener(FilterAdapter filteradapter, FilterHolder filterholder, int position) {
        adapter = filteradapter;
      holder=filterholder;
      this.position=position;
}

@Override
public void onClick(View view) {
      // The listener is read from the adapter when the click happens.
      adapter.listener.onItemClick(holder.itemView, position);
}
}
