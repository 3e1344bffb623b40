/*
 * Pairs a drawable resource id with an optional audio file; the file stays null when no file
 * matches the entry.
 */
package com.nordetix.picsflow.model;

import java.io.File;

public class IconItem {
	private File file;
	private int resId;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
	
	
	
}
