/*
 * One-shot global-layout callback. It removes itself first, so later layout passes do not call it
 * again, and then calls fitForResolution after the first layout.
 */
package com.nordetix.picsflow.audio;

import android.view.ViewTreeObserver;

class LayoutFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecordPreviewFragment owner;
    LayoutFitListener (RecordPreviewFragment owner){
        this.owner=owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.saveButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.fitForResolution();
    }
}
