package com.nordetix.apps.model;

/**
 * An image file found on the device, by its plain absolute path.
 */
public class ImageFile {
	private String path;

	public ImageFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
