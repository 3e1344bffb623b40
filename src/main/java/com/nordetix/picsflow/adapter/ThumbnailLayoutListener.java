/*
 * One-shot layout listener that runs once a thumbnail's image has its size. It makes the selection
 * frame a 10 dp strip as wide as the image and gives the label the same width.
 */
package com.nordetix.picsflow.adapter;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.nordetix.picsflow.util.AppUtils;

class ThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ThumbnailHolder holder;
    final ThumbnailAdapter adapter;
    ThumbnailLayoutListener(ThumbnailAdapter thumbnailadapter, ThumbnailHolder thumbnailholder) {
        adapter = thumbnailadapter;
      holder=thumbnailholder;
}

@Override
public void onGlobalLayout() {
      // Removed first, so the resizing runs only once.
      holder.image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      // The casts require the frame and the label to sit inside a RelativeLayout.
      RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) holder.selectionFrame.getLayoutParams();
      layoutParams.height= AppUtils.dpToPx(adapter.context,10f);
      layoutParams.width= holder.image.getWidth();
      holder.selectionFrame.setLayoutParams(layoutParams);
      // The logged sizes still show the old layout, because setLayoutParams only requests a new
      // layout pass.
      Log.e("..."+holder.selectionFrame.getWidth(),"...."+ holder.selectionFrame.getHeight());
      layoutParams=(RelativeLayout.LayoutParams) holder.label.getLayoutParams();
      layoutParams.width=holder.image.getWidth();
      holder.label.setLayoutParams(layoutParams);
}
}
