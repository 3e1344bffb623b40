// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener), which cannot be
// had: a() closed, onAdFailedToLoad(int) failed, d() loaded, c() opened; all do nothing.
package com.google.android.gms.ads;

public class AdListener {

    public AdListener() {
    }

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void d() {
    }

    public void c() {
    }
}
