package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs each minute while RCPushService lives. At the dead time it shows the reminder and counts
 * the reminder as a start, so the next one comes 48 hours later rather than each minute of the
 * hour.
 */
public class PushTimeTickReceiver extends BroadcastReceiver {
    private RCPushService service;

    public PushTimeTickReceiver(RCPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.isDeadTime()) {
            service.showNotification(service);
            RCPushService.lastStartTime = System.currentTimeMillis();
        }
    }
}
