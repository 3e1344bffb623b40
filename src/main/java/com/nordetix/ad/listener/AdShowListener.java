package com.nordetix.ad.listener;

import com.nordetix.ad.adapter.AdResult;

/**
 * Callback of the native ad types: a loaded ad arrives as a result, a close with a property.
 */
public interface AdShowListener extends OnTimelineChangeListener {
	void onAdPrepared();

	void onAdResult(AdResult result);

	@Override
	void onAdShown();

	@Override
	void onAdClicked();

	void onAdClosed(int property);

	@Override
	default void onAdLoaded() {
		onAdResult(null);
	}

	@Override
	default void onAdFailed(int reason) {
	}

	@Override
	default void onAdClosed() {
		onAdClosed(0);
	}
}
