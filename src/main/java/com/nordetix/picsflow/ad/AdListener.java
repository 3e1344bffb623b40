package com.nordetix.picsflow.ad;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.google.android.gcm.PushMessage;
import com.google.android.gcm.PushProvider;
import com.google.android.gcm.RCPushService;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.MainActivity;

/**
 * The app's reminder for RCPushService: the app icon, name and a line that asks to come back;
 * a tap goes through RCPushService to the home screen.
 */
public class AdListener extends PushProvider {

	@Override
	public PushMessage getPushMessage(Context context) {
		return new PushMessage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher),
				context.getString(R.string.app_name), context.getString(R.string.push_reminder_message));
	}

	@Override
	public int getNotificationIcon() {
		return R.drawable.notifiycication_icon;
	}

	@Override
	public PendingIntent getContentIntent(Context context) {
		Intent target = new Intent(context, MainActivity.class);
		Intent intent = RCPushService.createPushIntent(context, target, context.getPackageName(), "reminder", 0, 0);
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
