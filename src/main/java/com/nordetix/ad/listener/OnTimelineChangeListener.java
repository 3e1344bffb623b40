package com.nordetix.ad.listener;

/**
 * Callback an ad adapter reports to. The adapters report a shown ad as onAdOpened, which is the
 * callback's onAdShown.
 */
public interface OnTimelineChangeListener {
	void onAdLoaded();

	void onAdFailed(int reason);

	void onAdShown();

	void onAdClicked();

	void onAdClosed();

	default void onAdOpened() {
		onAdShown();
	}
}
