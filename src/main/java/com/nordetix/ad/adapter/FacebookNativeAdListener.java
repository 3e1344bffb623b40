/*
 * Holds the adapter's callback list by reference, so callbacks added later are still seen.
 * Facebook ad events become OnTimelineChangeListener calls: a click is reported as opened, a load
 * hands native callbacks a FacebookNativeAdBinder, and an error counts as a failure only while no
 * ad has loaded.
 */
package com.nordetix.ad.adapter;

import com.nordetix.ad.listener.NativeAdCallback;
import com.nordetix.ad.listener.OnTimelineChangeListener;

import java.util.List;

// Forwards Facebook native ad events to the registered callbacks.
/*default*/ class FacebookNativeAdListener implements com.facebook.ads.AdListener {

    private List callbacks;
    /*default*/ final FacebookNativeAdapter adapter;

    public FacebookNativeAdListener(FacebookNativeAdapter facebookNativeAdapter, List callbacks) {
        this.adapter = facebookNativeAdapter;
        this.callbacks = callbacks;
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        for (Object o : callbacks) {
            // Every entry must be an OnTimelineChangeListener, or this cast throws
            // ClassCastException.
            OnTimelineChangeListener cb = (OnTimelineChangeListener) o;
            cb.onAdOpened();
        }
        // replace the used ad with a fresh one and request it right away
        adapter.loadAd(adapter.context);
        adapter.request();
    }


    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Set before any callback runs. From then on onError stays silent for as long as the flag
        // remains true.
        adapter.loaded = true;
        for (Object o : callbacks) {
            OnTimelineChangeListener cb = (OnTimelineChangeListener) o;
            if (cb instanceof NativeAdCallback) {
                FacebookNativeAdBinder binder = new FacebookNativeAdBinder(adapter, (com.facebook.ads.NativeAd) ad);
                // If the adapter has an adView, it is filled in before the callback receives the
                // binder, once for each native callback in the list.
                if (adapter.adView != null) {
                    binder.bindView(adapter.adView);
                }
                ((NativeAdCallback) cb).bind(binder);
            } else {
                cb.onAdLoaded();
            }
        }
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        if (!adapter.loaded) {
            for (Object o : callbacks) {
                OnTimelineChangeListener cb = (OnTimelineChangeListener) o;
                cb.onAdFailed(error.getErrorCode());
            }
        }
    }

}
