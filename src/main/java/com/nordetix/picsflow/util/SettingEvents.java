/*
 * Reports settings-screen actions under the "Setting" category to MobclickAgent and
 * AnalyticsHelper. Each public method sends one fixed "setting_" label, which AnalyticsHelper
 * receives as both its action and its label.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class SettingEvents {

	private static void sendEvent(Context context, String label) {
		MobclickAgent.onEvent(context, "Setting", label);
		AnalyticsHelper.trackEvent(context, "Setting", label, label);
	}

	public static void recordUpdate(Context context) {
		sendEvent(context, "setting_update");
	}
	
	public static void recordRate(Context context) {
		sendEvent(context, "setting_rate");
	}
	
	public static void recordFeedback(Context context) {
		sendEvent(context, "setting_feedback");
	}
	
	public static void recordShare(Context context) {
		sendEvent(context, "setting_share");
	}
	
}
