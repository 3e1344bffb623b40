/*
 * Writes one captured frame to the layout's cache directory as a JPEG at quality 100, named after
 * its frame index. The stream is closed and, if requested, the bitmap recycled in a finally block,
 * so both happen even when the file cannot be opened.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FrameSaveRunnable implements Runnable {

    final RecordLayout layout;
    private int index;
    private Bitmap bitmap;
    private boolean recycleBitmap;
    private long frameIndex;

    public FrameSaveRunnable(RecordLayout layout, Bitmap bitmap, int index,
	    long frameIndex, boolean recycle) {
	this.layout = layout;
	this.bitmap = bitmap;
	this.frameIndex = frameIndex;
	this.index = index;
	this.recycleBitmap = recycle;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
	// 将这帧存成图片
	Log.e("...." + index, "....." + frameIndex);
	// The file name comes from the frame index alone, so frames with the same index overwrite
	// each other.
	File file = new File(layout.cacheDir, frameIndex + ".jpg");
	FileOutputStream out = null;
	try {
	    out = new FileOutputStream(file);
	    // JPEG has no alpha channel, so transparency in the frame is not kept.
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} finally {
	    if (out != null) {
		try {
		    out.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	    }
	    // With recycle set, the bitmap is unusable after this runnable, so the caller must not
	    // draw it again.
	    if (recycleBitmap && bitmap != null) {
		bitmap.recycle();// 释放掉
		bitmap = null;
	    }
	}
    }

}
