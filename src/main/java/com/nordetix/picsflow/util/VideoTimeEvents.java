/*
 * Reports video-duration events under the "VideoTime" category to MobclickAgent and
 * AnalyticsHelper.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class VideoTimeEvents {
	
	private static void sendEvent(Context context, String label) {
		MobclickAgent.onEvent(context, "VideoTime", label);
		AnalyticsHelper.trackEvent(context, "VideoTime", label, label);
	}
	
	public static void recordInstagram(Context context) {
		sendEvent(context, "videotime_instagram");
	}
	
	public static void recordTime(Context context, float time) {
		// The float is appended with Java's float formatting, so 3 gives "videotime_time=3.0".
		sendEvent(context, "videotime_time=" + time);
	}
	
}
