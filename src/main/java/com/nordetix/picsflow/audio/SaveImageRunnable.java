/*
 * Last step of a looping run. It stops recordLayout's recording, stores its image number as
 * imageIndex, records imageIndex + 1 as a transition time, and writes the last item's thumbnail as
 * a JPEG under that number in AppConfig.LOCAL_TEMP_DIR. advanceFrame is not called, so the chain
 * stops.
 */
package com.nordetix.picsflow.audio;

import android.graphics.Bitmap;

import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.EditState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageRunnable implements Runnable {

    final RecordPreviewFragment owner;
    SaveImageRunnable(RecordPreviewFragment owner) {
        this.owner=owner;
    }

    @Override
    public void run() {

        owner.recordLayout.stopRecording();
        owner.imageIndex = owner.recordLayout.getImageName();
        // Example: an image number of 41 records 42 and writes "42.jpg".
        owner.addTransitionTime(owner.imageIndex + 1);
        File saveFile = new File(AppConfig.LOCAL_TEMP_DIR,
                (owner.imageIndex + 1) + ".jpg");
        // try-with-resources closes the stream on every path. An IOException is only printed, so
        // the transition time stays recorded even when the file is not written.
        try (FileOutputStream out = new FileOutputStream(saveFile)) {
            ((EditState) owner.items
                    .get(owner.items.size() - 1))
                    .getThumbnail()
                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
