/*
 * Reports the chosen sort mode under the "Sort" category to MobclickAgent and AnalyticsHelper,
 * using one fixed label per mode.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class SortEvents {

	private static void sendEvent(Context context, String label) {
		MobclickAgent.onEvent(context, "Sort", label);
		AnalyticsHelper.trackEvent(context, "Sort", label, label);
	}

	public static void recordNew(Context context) {
		sendEvent(context, "sort_new");
	}

	public static void recordAuto(Context context) {
		sendEvent(context, "sort_auto");
	}

}
