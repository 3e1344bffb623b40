package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;

/**
 * What the app gives RCPushService for its reminder notification. The app registers its provider
 * as instance.
 */
public abstract class PushProvider {
    public static PushProvider instance;

    public abstract PushMessage getPushMessage(Context context);

    public abstract int getNotificationIcon();

    public abstract PendingIntent getContentIntent(Context context);
}
