/*
 * Renders the layout into a new bitmap of its measured size. If recording is still on, it passes
 * the bitmap to SaveBitmapTask on the shared thread pool, with the layout's current index and this
 * runnable's frame index.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

class FrameCaptureRunnable implements Runnable {
	
	private int frameIndex;
	
	final RecordLayout layout;
	
	FrameCaptureRunnable(RecordLayout layout,int frameIndex){
		this.layout=layout;
		this.frameIndex=frameIndex;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// Bitmap creation throws if the layout's measured width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(),
				layout.getMeasuredHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		layout.draw(canvas);// draw here
		// When recording has stopped, the rendered bitmap is not passed on.
		if (layout.recording) {
		    // 异步保存这一帧
		    new SaveBitmapTask(layout, bitmap, layout.getCurrentIndex(), frameIndex, true)
			    .executeOnExecutor(
				    AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

}
