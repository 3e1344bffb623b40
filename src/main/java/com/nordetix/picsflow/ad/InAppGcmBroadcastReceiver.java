/*
 * Forwards an incoming push broadcast to InAppGcmService, copying only its "extra" string, so the
 * notification is built on the service's worker thread.
 */
package com.nordetix.picsflow.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 进入应用的push通知栏消息的广播接收器
 *
 */
public class InAppGcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent inAppIntent =new Intent(context, InAppGcmService.class);
        inAppIntent.putExtra("extra", intent.getStringExtra("extra"));
        context.startService(inAppIntent);
    }

}
