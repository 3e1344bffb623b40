/*
 * Reports home-screen actions under the "Home" category to both MobclickAgent and AnalyticsHelper.
 * Each public method sends one fixed "home_" label, which the tracker receives as both its action
 * and its label.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class HomeEvents {
	
	private static void sendEvent(Context context, String label) {
		// Both back ends receive the same label on every call, so their counts stay in step.
		MobclickAgent.onEvent(context, "Home", label);
		AnalyticsHelper.trackEvent(context, "Home", label, label);
	}
	
	public static void recordFavoriteApp(Context context) {
		sendEvent(context, "home_favoriteapp");
	}
	
	public static void recordRate(Context context) {
		sendEvent(context, "home_rate");
	}
	
	public static void recordStart(Context context) {
		sendEvent(context, "home_start");
	}
	
	public static void recordMore(Context context) {
		sendEvent(context, "home_more");
	}
	
	public static void recordVideoAlbum(Context context) {
		sendEvent(context, "home_videoalbum");
	}

	public static void recordVideoPlay(Context context) {
		sendEvent(context, "home_videoplay");
	}
}
