// Stand-in for Facebook Audience Network's ad rating (NativeAd.Rating, obfuscated as
// com.facebook.ads.l), which cannot be had: a() the value, b() the scale.
package com.facebook.ads;

public class l {
    private final double value;
    private final double scale;

    public l(double value, double scale) {
        this.value = value;
        this.scale = scale;
    }

    public double a() {
        return value;
    }

    public double b() {
        return scale;
    }
}
