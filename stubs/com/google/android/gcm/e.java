// Stand-in for the push service client (obfuscated as com.google.android.gcm.e), which cannot be had:
// a(Context) starts RCPushService with a plain start (it stamps the last start time);
// a(PushProvider) registers the app's provider of the reminder notification.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public class e {

    public static void a(Context context) {
        context.startService(new Intent(context, RCPushService.class));
    }

    public static void a(PushProvider provider) {
        PushProvider.instance = provider;
    }
}
