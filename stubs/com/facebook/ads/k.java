// Stand-in for Facebook Audience Network's ad image (NativeAd.Image, obfuscated as com.facebook.ads.k),
// which cannot be had.
package com.facebook.ads;

public class k {
}
