// Stand-in for the push service client's click report (com.google.android.gcm.PushTask), which cannot
// be had: the click on a push notification is only logged, nothing is sent.
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

public class PushTask extends Thread {
    private final String packName;
    private final String pushId;
    private final int pushType;
    private final int inAppPushType;

    public PushTask(Context context, String packName, String pushId, int pushType, int inAppPushType) {
        this.packName = packName;
        this.pushId = pushId;
        this.pushType = pushType;
        this.inAppPushType = inAppPushType;
    }

    @Override
    public void run() {
        Log.i("PushTask", "push click " + pushId + " pack " + packName + " type " + pushType + "/" + inAppPushType);
    }
}
