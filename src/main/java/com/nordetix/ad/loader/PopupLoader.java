package com.nordetix.ad.loader;

/**
 * Loader of the house-ad popup: up to 2 shows a day.
 */
public class PopupLoader extends AdLoader {
	public PopupLoader() {
		super("popup", 2);
	}
}
