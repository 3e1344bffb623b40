/*
 * An image-loader displayer that sizes the target view to its current width and the bitmap's
 * aspect ratio, then stretches the bitmap with FIT_XY. The stretch causes no distortion because
 * the view now has the same ratio as the bitmap.
 */
package com.nordetix.picsflow.audio;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Image displayer
 *
 */

class FitWidthDisplayer implements BitmapDisplayer {

	final ShareFragment fragment;

	FitWidthDisplayer(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		int width = imageAware.getWidth();
		// Height = width / (bitmap width / bitmap height): a 1200x800 bitmap in a 600 px wide view
		// gives 600 / 1.5 = 400.
		int height = (int) (width / (bitmap.getWidth() / (float)bitmap.getHeight()));

		imageAware.getWrappedView().getLayoutParams().width = width;
		imageAware.getWrappedView().getLayoutParams().height = height;
		((ImageView) imageAware.getWrappedView()).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		imageAware.setImageBitmap(bitmap);
	}

}
