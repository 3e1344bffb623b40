// Stand-in for Google Mobile Ads' request builder (AdRequest.Builder, obfuscated as
// com.google.android.gms.ads.d_2), which cannot be had: a() builds the request.
package com.google.android.gms.ads;

public class d_2 {

    public AdRequest a() {
        return new AdRequest();
    }
}
