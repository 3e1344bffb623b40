package com.nordetix.ad.adapter;

/**
 * Configuration of one ad type, sent by AdLoader to its controller.
 */
public class AdConfig {
    private int maxCount;

    public AdConfig(int maxCount) {
        this.maxCount = maxCount;
    }

    /** How many times a day the ad may be shown. */
    public int getMaxCount() {
        return maxCount;
    }
}
