package com.nordetix.ad.loader;

/**
 * Loader of the AdMob interstitial: up to 3 shows a day.
 */
public class InterstitialLoader extends AdLoader {
	public InterstitialLoader() {
		super("interstitial", 3);
	}
}
