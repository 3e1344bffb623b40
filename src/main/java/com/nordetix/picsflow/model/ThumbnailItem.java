/*
 * A named bitmap with a selection flag that starts as false; the bitmap is stored exactly as it is
 * passed in.
 */
package com.nordetix.picsflow.model;

import android.graphics.Bitmap;

public class ThumbnailItem {
	private String name;
	
	private Bitmap bitmap;
	
	private boolean selected = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
