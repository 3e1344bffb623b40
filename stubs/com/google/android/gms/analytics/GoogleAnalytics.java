// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), which cannot be had:
// only the calls this app makes (getInstance, newTracker).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Tracker for a property id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** Tracker from an XML tracker configuration resource; only its id is kept. */
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }
}
