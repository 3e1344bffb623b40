// Stand-in for Facebook Audience Network's Ad (com.facebook.ads.Ad), which cannot be had.
package com.facebook.ads;

public interface Ad {
}
