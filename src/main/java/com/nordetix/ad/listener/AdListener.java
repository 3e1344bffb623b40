package com.nordetix.ad.listener;

/**
 * What the owner of an AdWrapper hears about its ad.
 */
public interface AdListener {
	void onAdLoaded();

	void onAdFailed();

	void onAdShown();

	void onAdClicked();

	void onAdClosed();
}
