// Stand-in for the cross-promotion SDK's statistics (com.nordetix.apps.stats.StatsReporter), which
// cannot be had: the impression is only logged, nothing is sent.
package com.nordetix.apps.stats;

import android.content.Context;
import android.util.Log;

public class StatsReporter {

    public static void reportShow(Context context, String reportId) {
        Log.d("StatsReporter", "show " + reportId);
    }
}
