/*
 * Reports music events under the "Music" category to MobclickAgent and AnalyticsHelper.
 * recordMusicEvent forwards whatever label the caller gives.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MusicEvents {
	
	private static void sendEvent(Context context, String label) {
		MobclickAgent.onEvent(context, "Music", label);
		AnalyticsHelper.trackEvent(context, "Music", label, label);
	}
	
	public static void recordPersonal(Context context) {
		sendEvent(context, "music_personal");
	}
	
	public static void recordMusicEvent(Context context, String label) {
		sendEvent(context, label);
	}
	
}
