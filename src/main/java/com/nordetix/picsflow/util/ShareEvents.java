/*
 * Reports share-screen actions under the "Share" category to MobclickAgent and AnalyticsHelper.
 * Each public method sends one fixed "share_" label, which the tracker receives as both its action
 * and its label.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ShareEvents {

	private static void sendEvent(Context context, String label) {
		// Each call sends two reports, one per back end, with the same label.
		MobclickAgent.onEvent(context, "Share", label);
		AnalyticsHelper.trackEvent(context, "Share", label, label);
	}

	public static void recordInstagram(Context context) {
		sendEvent(context, "share_instagram");
	}

	public static void recordFacebook(Context context) {
		sendEvent(context, "share_facebook");
	}

	public static void recordMore(Context context) {
		sendEvent(context, "share_more");
	}

	public static void recordStorage(Context context) {
		sendEvent(context, "share_storage");
	}

	public static void recordBackstage(Context context) {
		sendEvent(context, "share_backstage");
	}

	public static void recordCancel(Context context) {
		sendEvent(context, "share_cancel");
	}

}
