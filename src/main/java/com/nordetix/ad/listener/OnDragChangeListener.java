package com.nordetix.ad.listener;

import com.nordetix.ad.adapter.AdResult;

/**
 * A listener that takes the native ad's result itself instead of onAdLoaded.
 */
public interface OnDragChangeListener extends AdListener {
	void onDragResult(AdResult result);
}
