/*
 * Bridges the AdMob interstitial listener to the app's OnTimelineChangeListener, so
 * AdMobInterstitialAdapter reports load, failure, open and close in the same form as the other
 * adapters.
 */
package com.nordetix.ad.adapter;

import com.nordetix.ad.listener.OnTimelineChangeListener;

/**
 * Maps each event to one callback after calling super. The failure code passes through unchanged.
 */
class AdMobListener extends com.google.android.gms.ads.AdListener {

    private OnTimelineChangeListener callback;
    final AdMobInterstitialAdapter adapter;

    /**
     * l is called without null checks, so it must be non-null or every event throws.
     */
    public AdMobListener(AdMobInterstitialAdapter adMobInterstitialAdapter, OnTimelineChangeListener l) {
        super();
        this.adapter = adMobInterstitialAdapter;
        callback = l;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        callback.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        callback.onAdFailed(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        callback.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        callback.onAdOpened();
    }
}
