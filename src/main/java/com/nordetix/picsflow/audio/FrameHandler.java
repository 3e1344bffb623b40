/*
 * Handler used by RecordPreviewFragment to post its frame runnables. Message 1 shows the thumbnail
 * of the item at index arg1 in recordLayout's first child.
 */
package com.nordetix.picsflow.audio;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nordetix.picsflow.model.EditState;

class FrameHandler extends Handler {

    final RecordPreviewFragment owner;

    FrameHandler(RecordPreviewFragment owner) {
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // The cast needs child 0 to be an ImageView, such as the one showFirstFrame or
            // showBitmap adds.
            ImageView iv = (ImageView) owner.recordLayout.getChildAt(0);
            iv.setImageBitmap(((EditState) owner.items.get(msg.arg1)).getThumbnail());
            break;
        default:
            break;
        }
    }
}
