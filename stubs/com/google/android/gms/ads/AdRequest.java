// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest) and its
// AdRequest.Builder, which cannot be had: an ad request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code of a request no ad was served for. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
