// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads.NativeAd), with its nested
// NativeAd.Image and NativeAd.Rating, which cannot be had: there is no ad server, so every loadAd()
// ends in onError with NO_FILL and the ad has no fields.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public void registerViewForInteraction(View view) {
    }

    /** An image of the ad. */
    public static class Image {
    }

    /** The ad's star rating. The stand-in NativeAd has no rating, so nothing makes one. */
    public abstract static class Rating {
        public abstract double getValue();

        public abstract double getScale();
    }
}
