/*
 * Saves one captured frame to disk off the UI thread. doInBackground hands off to saveBitmap,
 * which writes the bitmap as a quality-100 JPEG named after the frame index in layout.cacheDir.
 * The bitmap is freed afterwards only when the caller passed recycleBitmap true.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapTask extends AsyncTask<Void, Void, Void> {


    private Bitmap bitmap;
    final RecordLayout layout;
    private long frameIndex;
    private int position;
    private boolean recycleBitmap;

    public SaveBitmapTask(RecordLayout layout, Bitmap bitmap, int position, long frameIndex, boolean recycleBitmap) {
        super();
        this.layout = layout;
        this.bitmap = bitmap;
        this.frameIndex = frameIndex;
        this.position = position;
        this.recycleBitmap = recycleBitmap;
    }


    protected Void saveBitmap(Void... params) {

        Log.e("...."+position, "....."+frameIndex);
        // Frame index 42 becomes cacheDir/42.jpg, so a repeated index overwrites the earlier file.
        File file = new File(layout.cacheDir, String.valueOf(frameIndex)+".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (IOException e) {
            e.printStackTrace();

        }finally {
            // This runs even when the write fails, so a bitmap this task owns is freed either way.
            // With recycleBitmap false, the caller keeps ownership.
            if (recycleBitmap&&bitmap!=null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveBitmap(params);
    }
}
