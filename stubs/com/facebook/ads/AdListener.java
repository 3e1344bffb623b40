// Stand-in for Facebook Audience Network's AdListener (com.facebook.ads.AdListener), which cannot be
// had.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
