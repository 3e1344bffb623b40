/*
 * Names the ad formats the adapters support and gives each one its AdLoader, which getLoader()
 * creates on first use.
 */
package com.nordetix.ad.adapter;

import com.nordetix.ad.loader.AdLoader;
import com.nordetix.ad.loader.FacebookNativeHomeLoader;
import com.nordetix.ad.loader.FacebookNativeShareLoader;
import com.nordetix.ad.loader.InterstitialLoader;
import com.nordetix.ad.loader.PopupLoader;

import java.lang.reflect.InvocationTargetException;

public enum AdType {
    INTERSTITIAL,
    CUSTOM_POPUP,
    FACEBOOK_NATIVE_HOME,
    FACEBOOK_NATIVE_SHARE;

    /**
     * Cached per constant, and enum constants are single instances, so every adapter of the same
     * type shares one loader.
     */
    private AdLoader loader;

    public AdLoader getLoader() throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // If AdLoader.create throws, the exception propagates and loader stays null, so a later
        // call tries again.
        if (loader == null) {
            if (this == INTERSTITIAL) {
                loader = AdLoader.create(InterstitialLoader.class);
            } else if (this == CUSTOM_POPUP) {
                loader = AdLoader.create(PopupLoader.class);
            } else if (this == FACEBOOK_NATIVE_HOME) {
                loader = AdLoader.create(FacebookNativeHomeLoader.class);
            } else if (this == FACEBOOK_NATIVE_SHARE) {
                loader = AdLoader.create(FacebookNativeShareLoader.class);
            }
        }
        return loader;
    }
}
