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

	final ShareFragment adapter;

	FitWidthDisplayer(ShareFragment fragment) {
		adapter = fragment;
	}

	@Override
	public void display(Bitmap b, ImageAware ima, LoadedFrom from) {
		int width = ima.getWidth();
		int height = (int) (width / (b.getWidth() / (float)b.getHeight()));

		((ImageView) ima.getWrappedView()).getLayoutParams().width = width;
		((ImageView) ima.getWrappedView()).getLayoutParams().height = height;
		((ImageView) ima.getWrappedView()).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		ima.setImageBitmap(b);
	}

}
