// Stand-in for Facebook Audience Network's ad rating (NativeAd.Rating, obfuscated as
// com.facebook.ads.l), which cannot be had: a() the value, b() the scale. The stand-in NativeAd has
// no rating, so nothing makes one.
package com.facebook.ads;

public abstract class l {
    public abstract double a();

    public abstract double b();
}
