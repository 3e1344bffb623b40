// Stand-in for Facebook Audience Network's AdListener (com.facebook.ads.AdListener), which cannot be
// had: onError, a(Ad) loaded, b(Ad) clicked.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void a(Ad ad);

    void b(Ad ad);
}
