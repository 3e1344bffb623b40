/*
 * Turns a pushed JSON payload into a system notification. The receiver starts this service with
 * the payload in the "extra" string. onStart stores the start id in the intent. onHandleIntent
 * runs on the IntentService worker thread: it parses the JSON, downloads the icon (and, for
 * displayType 2, a large picture) through downloadBitmap, picks a tap action from pushType and
 * posts the result. A missing required JSON key ends the push with nothing shown.
 */
package com.nordetix.picsflow.ad;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入应用的通知栏服务
 * 
 */
public class InAppGcmService extends IntentService {

	/**
	 * Set to the service itself at the start of each onHandleIntent; the builders and
	 * PendingIntents below read it.
	 */
	private Context context = null;

	public InAppGcmService() {
		super("InAppGcmService");
	}

	/**
	 * The start id is copied into the intent because onHandleIntent receives only the intent and
	 * needs the id for stopSelf.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent.putExtra("startId", startId), startId);
	}
	
	/**
	 * Fetches and decodes an image over HTTP on the calling thread. Returns null if the URL is
	 * malformed, the connection fails or the bytes can't be decoded. The connection is
	 * disconnected in finally on every path where it was opened.
	 */
	private Bitmap downloadBitmap(String url) {

		Bitmap bitmap = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream inputStream = urlConnection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return bitmap;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		context = this;
		Notification notification = null;
		try {
			JSONObject jsonObject = new JSONObject(intent.getStringExtra("extra"));
			// displayType, iconUrl, title and desc are required: getInt and getString throw
			// JSONException when a key is absent, which jumps to the catch and posts nothing.
			int displayType = jsonObject.getInt("displayType");
			String iconUrl = jsonObject.getString("iconUrl");
			String title = jsonObject.getString("title");
			String desc = jsonObject.getString("desc");

			// pictureUrl is optional and stays null unless present; only the big-picture layout
			// (displayType 2) reads it.
			String pictureUrl = null;
			if (jsonObject.has("pictureUrl")) {
				pictureUrl = jsonObject.getString("pictureUrl");
			}

			// displayType 1 is a plain notification with the icon as its large image. DEFAULT_ALL
			// enables the default sound, vibration and lights, and auto-cancel dismisses it on
			// tap.
			if (1 == displayType) {
				Bitmap iconBitmap = downloadBitmap(iconUrl);
				notification = new NotificationCompat.Builder(context)
				.setLargeIcon(iconBitmap).setTicker(title).setContentTitle(title)
			            .setContentText(desc).setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).build();
			} else if (2 == displayType) {
				// displayType 2 has the same text, expandable through BigPictureStyle into the
				// downloaded picture, with desc as the summary under the big title.
				Bitmap iconBitmap = downloadBitmap(iconUrl);
				Bitmap pictureBitmap = downloadBitmap(pictureUrl);

				NotificationCompat.BigPictureStyle textBigPictureStyle = new NotificationCompat.BigPictureStyle();
				textBigPictureStyle.setBigContentTitle(title).setSummaryText(desc).bigPicture(pictureBitmap);
				notification = new NotificationCompat.Builder(context)
				.setLargeIcon(iconBitmap).setTicker(title).setContentTitle(title).setContentText(desc)
				.setStyle(textBigPictureStyle).setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).build();
			} else {
				// Any other displayType is ignored and nothing is posted.
				return;
			}

			// The small status-bar icon is set on the built Notification itself, since neither
			// builder above sets one.
			notification.icon = R.drawable.notifiycication_icon;
			
			// 1: open Google Play when a newer version is offered; 3: open the app
			int pushType = jsonObject.getInt("pushType");
			if (1 == pushType) {
				int versionCode = jsonObject.getInt("versionCode");
				try {
					// The update is offered only when the pushed versionCode is strictly greater
					// than the installed one; for example, pushed 12 with 12 installed returns
					// without notifying.
					if (versionCode <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
						return;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				// Tapping opens googleplayUrl with ACTION_VIEW, so the system routes it to
				// whatever app handles that URI.
				Uri uri = Uri.parse(jsonObject.getString("googleplayUrl"));
				Intent inAppIntent = new Intent(Intent.ACTION_VIEW, uri);
				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						0, inAppIntent, 0);
				notification.contentIntent = pendingIntent;
			} else if (3 == pushType) {
				// A launcher intent for MainActivity. FLAG_ACTIVITY_NEW_TASK is required to start
				// an activity from a non-activity context.
				Intent inAppIntent = new Intent();
				inAppIntent.setAction("android.intent.action.MAIN");
				inAppIntent.setClass(context, MainActivity.class);
				inAppIntent.addCategory("android.intent.category.LAUNCHER");
				inAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						0, inAppIntent, 0);
				notification.contentIntent = pendingIntent;
			}
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// pushType doubles as the notification id, so a later push of the same type replaces
			// the earlier one. pushType values other than 1 and 3 are still posted, but with no
			// tap action.
			notificationManager.notify(pushType, notification);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// stopSelf(int) stops the service only if this was the most recent start request.
		stopSelf(intent.getIntExtra("startId", -1));
	}
}
