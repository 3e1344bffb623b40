// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which cannot be had: only
// onEvent(Context, String, String), which here writes the event to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("MobclickAgent", eventId + " " + label);
    }
}
