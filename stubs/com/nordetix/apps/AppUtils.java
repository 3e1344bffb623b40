// Stand-in for the cross-promotion SDK's helpers (com.nordetix.apps.AppUtils), which cannot be had:
// the app's channel and a record of the promoted apps shown.
package com.nordetix.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /** The "channel" meta-data of the application, 0 without one. */
    public static int getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("channel", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Counts one show of the promoted app recorded under key. */
    public static void recordShow(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("apps_shows", Context.MODE_PRIVATE);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        Log.d(TAG, "shown " + key);
    }
}
