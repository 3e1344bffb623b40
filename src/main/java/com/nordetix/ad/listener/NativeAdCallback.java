package com.nordetix.ad.listener;

import com.nordetix.ad.adapter.NativeAdData;

/**
 * A callback that receives a loaded native ad to bind into its own views.
 */
public interface NativeAdCallback extends OnTimelineChangeListener {
	void bind(NativeAdData data);
}
