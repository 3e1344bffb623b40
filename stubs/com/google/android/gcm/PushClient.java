// Stand-in for the push service client, which cannot be had: start(Context) starts RCPushService with
// a plain start (it stamps the last start time); setPushProvider registers the app's provider of the
// reminder notification.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public class PushClient {

    public static void start(Context context) {
        context.startService(new Intent(context, RCPushService.class));
    }

    public static void setPushProvider(PushProvider provider) {
        PushProvider.instance = provider;
    }
}
