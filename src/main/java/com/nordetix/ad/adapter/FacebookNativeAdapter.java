/*
 * Manages one Facebook native ad at a time for the home or the share placement. The constructor
 * picks the placement id from the AdType and creates the first ad, and request() loads it.
 * FacebookNativeAdListener relays events to the shared callbacks list and, after a click, calls
 * loadAd and request to swap in a new ad. The package-private fields are the state that the
 * listener and FacebookNativeAdBinder read.
 */
package com.nordetix.ad.adapter;

import android.content.Context;
import android.view.View;

import com.nordetix.ad.R;
import com.nordetix.ad.listener.OnTimelineChangeListener;
import com.nordetix.http.AppLauncher;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdapter extends BaseAdAdapter {

    private String placementId;

    /*default*/ com.facebook.ads.NativeAd nativeAd;
    /*default*/ boolean loaded = false;
    /*default*/ Context context;
    private List /* OnTimelineChangeListener */ callbacks;


    /*default*/ View adView;

    public FacebookNativeAdapter(Context context, AdType adType) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        super(context, adType);
        this.context = context;
        // Any other AdType leaves placementId null, and that null is passed to each NativeAd
        // built.
        if (adType == AdType.FACEBOOK_NATIVE_HOME) {
            placementId = AppLauncher.getKey(context, context.getString(R.string.facebook_key_native_home));
        } else if (adType == AdType.FACEBOOK_NATIVE_SHARE) {
            placementId = AppLauncher.getKey(context, context.getString(R.string.facebook_key_native_share));
        }
        callbacks = new ArrayList();
        loadAd(this.context);
    }

    /*default*/ final void loadAd(Context context) {
        // The previous ad gets destroy() before being replaced; the new listener shares the same
        // callbacks list, so registrations carry over.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new com.facebook.ads.NativeAd(context, placementId);
        nativeAd.setAdListener(new FacebookNativeAdListener(this, callbacks));
    }

    @Override
    public void request() {
        nativeAd.loadAd();
    }

    @Override
    public synchronized void addCallback(OnTimelineChangeListener l) {
        callbacks.add(l);
    }

    @Override
    public void show() {

    }

    @Override
    public synchronized void destroy() {
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
