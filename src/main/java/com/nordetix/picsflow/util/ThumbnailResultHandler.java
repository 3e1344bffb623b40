/*
 * Main-thread end of the thumbnail pipeline. Each reply from the decode thread removes the oldest
 * in-flight task and shows the bitmap only if the view's tag still equals that task's source.
 * Every message then marks the worker idle and dispatches the next pending task.
 */
package com.nordetix.picsflow.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ThumbnailResultHandler extends Handler {
    final ThumbnailLoader owner;

    ThumbnailResultHandler(final ThumbnailLoader loader) {
        super();
        this.owner = loader;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg != null)
            switch (msg.what) {
            case 2: {
                // Replies come back in dispatch order with one in flight, so the head is the task
                // this bitmap belongs to.
                LoadTask completedTask = owner.loadingTasks.remove();
                if (completedTask == null) {
                    break;
                } else if (completedTask.view != null && completedTask.view.getTag() != null && completedTask.source != null
                        && msg.obj instanceof Bitmap && msg.obj != null) {

                    Bitmap bmp = (Bitmap) msg.obj;
                    // only show the result if the view still waits for this image
                    if (completedTask.source.equals(completedTask.view.getTag())) {

                        owner.setBitmap(completedTask.view, bmp, owner.animateNext);
                        owner.animateNext = false;
                    }
                }
                break;
            }
            }

        // This runs after every message, so the worker is freed even when the bitmap is null or
        // the view has moved on.
        owner.workerIdle = true;
        if (owner.workerHandler != null) {
            owner.processQueue();
        }
    }
}
