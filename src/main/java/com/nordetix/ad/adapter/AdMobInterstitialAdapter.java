/*
 * Wraps a Google Mobile Ads interstitial in the BaseAdAdapter contract. The constructor sets the
 * ad unit id, request() starts a load, addCallback() attaches an AdMobListener that relays load,
 * failure, open and close events, and show() displays the ad once it has loaded. SDK exceptions
 * are printed and swallowed, so callers learn of failures only through the listener.
 */
package com.nordetix.ad.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.nordetix.ad.R;
import com.nordetix.ad.listener.OnTimelineChangeListener;
import com.nordetix.http.AppLauncher;

import java.lang.reflect.InvocationTargetException;

public class AdMobInterstitialAdapter extends BaseAdAdapter {


    private com.google.android.gms.ads.InterstitialAd interstitial;

    public AdMobInterstitialAdapter(Context context) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        super(context, AdType.INTERSTITIAL);
        // The unit id is whatever AppLauncher.getKey returns for the admob_key_interstitial string
        // resource.
        String adId = AppLauncher.getKey(context, context.getString(R.string.admob_key_interstitial));
        interstitial = new com.google.android.gms.ads.InterstitialAd(context);
        interstitial.setAdUnitId(adId);
    }

    @Override
    public void request() {
        try {
            AdRequest ar = new AdRequest.Builder().build();
            interstitial.loadAd(ar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // The ad is shown only when isLoaded() returns true; otherwise show() does nothing.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addCallback(OnTimelineChangeListener l) {
        try {
            // setAdListener keeps a single listener, so only the most recently added callback
            // receives events.
            interstitial.setAdListener(new AdMobListener(this, l));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }
}
