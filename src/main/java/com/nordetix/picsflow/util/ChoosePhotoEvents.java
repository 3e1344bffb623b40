/*
 * Reports photo-selection events under the "ChoosePhoto" category to both MobclickAgent and
 * AnalyticsHelper, with the label also used as the tracker action.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ChoosePhotoEvents {
	
	private static void sendEvent(Context context, String label) {
		MobclickAgent.onEvent(context, "ChoosePhoto", label);
		AnalyticsHelper.trackEvent(context, "ChoosePhoto", label, label);
	}
	
	public static void recordChoosePhoto(Context context, int num) {
		// The count becomes part of the label, so 3 gives "choosephoto_3".
		sendEvent(context, "choosephoto_" + num);
	}
	
	public static void recordChooseAll(Context context) {
		sendEvent(context, "choosephoto_all");
	}
	
}
