/*
 * Sends one analytics event through the application's APP_TRACKER, reaching the MyApplication
 * instance from whatever Context the caller passes.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.nordetix.picsflow.MyApplication;
import com.nordetix.picsflow.TrackerType;

public class AnalyticsHelper {
	
	public static void trackEvent(Context context, String category, String action, String label) {
		// The cast requires the application object to be MyApplication; going through
		// getApplicationContext lets an Activity or Service context be passed as well.
		MyApplication application = (MyApplication) context.getApplicationContext();
		// build and send event
		application.getTracker(TrackerType.APP_TRACKER)
				.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
						.build());
	}
	
}
