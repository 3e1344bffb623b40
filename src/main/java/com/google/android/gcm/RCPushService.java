/*
 * A started service that treats each start intent either as a plain launch, recording the time in
 * lastStartTime, or as a push open, running a PushTask and then opening the activity intent
 * carried in it. createPushIntent writes the extras that handlePushIntent reads back, so the key
 * strings in both must match. A time-tick receiver is registered in onCreate and unregistered in
 * onDestroy, so it lives exactly as long as the service. showNotification builds a custom-layout
 * notification from PushProvider.instance, and isDeadTime checks lastStartTime against the current
 * hour.
 */
package com.google.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

public class RCPushService extends Service {
    /**
     * Static, so it is shared by all instances; it stays zero until a plain launch arrives, and
     * while it is zero isDeadTime returns false.
     */
    static long lastStartTime;
    private PushTimeTickReceiver timeTickReceiver;

    /**
     * The pack name is left out when null or empty, so handlePushIntent then reads null for it;
     * the push id is stored even when null.
     */
    public static Intent createPushIntent(
            Context context, Intent targetActivityIntent,
            String packName, String pushId,
            int pushType, int inAppPushType) {
        Intent intent = new Intent(context, RCPushService.class);
        if (!TextUtils.isEmpty(packName)) {
            intent.putExtra("param_key_push_pack_name", packName);
        }
        intent.putExtra("param_key_target_intent", targetActivityIntent);
        intent.putExtra("param_key_push_type", pushType);
        intent.putExtra("param_key_push_id", pushId);
        intent.putExtra("param_key_inapp_push_type", inAppPushType);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so clients can only start this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerTimeTickReceiver();
    }

    private void registerTimeTickReceiver() {
        // The receiver is handed this service instance.
        timeTickReceiver = new PushTimeTickReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }

    private void unregisterTimeTickReceiver() {
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A start without the target-intent extra is treated as a plain launch and only stamps
            // the time.
            if (intent.getExtras() == null || !intent.hasExtra("param_key_target_intent")) {
                lastStartTime = System.currentTimeMillis();
            } else {
                handlePushIntent(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handlePushIntent(Intent intent) {
        String packName = intent.getStringExtra("param_key_push_pack_name");
        String pushId = intent.getStringExtra("param_key_push_id");
        int pushType = intent.getIntExtra("param_key_push_type", 0);
        int appPushType = intent.getIntExtra("param_key_inapp_push_type", 0);
        // The push task is started first, and it runs whether or not an activity intent is
        // present.
        startPushTask(packName, pushId, pushType, appPushType);

        Intent activityIntent = intent.getParcelableExtra("param_key_target_intent");
        if (activityIntent != null) {
            // Starting an activity from a service context, which is not an Activity, needs a new
            // task.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activityIntent);
        }
    }

    private void startPushTask(String packName, String pushId, int pushType, int appPushType) {
        PushTask task = new PushTask(this, packName, pushId, pushType, appPushType);
        task.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterTimeTickReceiver();
    }

    void showNotification(Context context) {
        // Does nothing when no provider is set or it has no message.
        if (PushProvider.instance == null) {
            return;
        }
        PushMessage msg = PushProvider.instance.getPushMessage(context);
        if (msg == null) {
            return;
        }
        Notification notification = new Notification();
        notification.icon = PushProvider.instance.getNotificationIcon();
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.gcm_notification);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.contentView.setImageViewBitmap(R.id.gcm_image, msg.getImage());
        notification.contentView.setTextViewText(R.id.gcm_title, msg.getTitle());
        notification.contentView.setTextViewText(R.id.gcm_decs, msg.getDescription());
        notification.when = System.currentTimeMillis();
        notification.defaults |= Notification.DEFAULT_SOUND;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pi = PushProvider.instance.getContentIntent(context);

        notification.contentIntent = pi;
        // The fixed id 0 means each call replaces the previous notification.
        manager.notify(0, notification);
    }

    final boolean isDeadTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.e("NotificationClickService", "hour is " + hour + "....last start time is " + lastStartTime);
        boolean isDeadTime = false;
        if (lastStartTime != 0) {
            // Matches only during the 20:00–20:59 local hour.
            if (hour == 20) {
                // 是晚上20:00
                Log.e("NotificationClickService", "dead time is " + (System.currentTimeMillis() - lastStartTime));
                // 48*60*60*1000 is 172,800,000 ms, which fits in an int; a last start 50 hours
                // earlier gives true at 20:30 and false at 19:59.
                if (System.currentTimeMillis() - lastStartTime >= 48 * 60 * 60 * 1000) {
                    // 上次启动时间距当前时超过48小时
                    isDeadTime = true;
                }
            }
        }
        return isDeadTime;
    }
}
