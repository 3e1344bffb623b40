// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker), which cannot be had:
// send(Map) only writes the hit to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sends one hit (here: logs it). */
    public void send(Map<String, String> hit) {
        Log.d("GAv4", trackingId + " " + hit);
    }
}
