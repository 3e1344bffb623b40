// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener), which cannot be
// had: all its callbacks do nothing.
package com.google.android.gms.ads;

public class AdListener {

    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
