// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads.NativeAd), which cannot be had:
// there is no ad server, so every load a() ends in onError with NO_FILL and the ad has no fields.
// b() destroys, d()/e() icon/cover, f() title, g() body, h() call to action, i() social context,
// j() rating.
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

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public void b() {
        listener = null;
    }

    public k d() {
        return null;
    }

    public k e() {
        return null;
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public l j() {
        return null;
    }

    public static void downloadAndDisplayImage(k image, ImageView view) {
    }

    public void registerViewForInteraction(View view) {
    }
}
