/*
 * Handles taps on the photo strip. The position indexes items directly, so the tapped photo
 * becomes currentItem before refreshPreview reads it. The adapter highlight and indicator row then
 * follow that photo's stored filter.
 */
package com.nordetix.picsflow.audio;

import android.view.View;

import com.nordetix.picsflow.adapter.FilterItemListener;
import com.nordetix.picsflow.model.EditState;

class FilterItemClickListener implements FilterItemListener {
    final FilterFragment fragment;

    FilterItemClickListener(FilterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.currentItem = (EditState) fragment.items.get(position);
        fragment.refreshPreview();
        fragment.adapter.setSelectedPosition(position);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateIndicators();
    }
}
