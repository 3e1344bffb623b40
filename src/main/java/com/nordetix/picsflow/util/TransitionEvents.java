/*
 * Reports transition and watermark choices under the "Transition" category to MobclickAgent and
 * AnalyticsHelper, with the label also used as the tracker action.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class TransitionEvents {

	private static void sendEvent(Context context, String label) {
		MobclickAgent.onEvent(context, "Transition", label);
		AnalyticsHelper.trackEvent(context, "Transition", label, label);
	}

	public static void recordWatermark(Context context) {
		sendEvent(context, "transition_watermark");
	}

	public static void recordEffect(Context context, int num) {
		// The effect number is embedded in the label, so 5 gives "transition_effect=5" and each
		// effect becomes its own event label.
		sendEvent(context, "transition_effect=" + num);
	}

	public static void recordWatermarkPreset(Context context) {
		sendEvent(context, "transition_watermark_preset");
	}

	public static void recordWatermarkPersonal(Context context) {
		sendEvent(context, "transition_watermark_personal");
	}

}
