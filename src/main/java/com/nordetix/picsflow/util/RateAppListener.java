/*
 * Handles the evaluation dialog's rate button. It writes 2 under "type" in "EvaluationInfo",
 * matching FeedbackEmailListener, and then opens this app's own store page through AppLauncher.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.nordetix.http.AppLauncher;

class RateAppListener implements DialogInterface.OnClickListener {
	private final Context context;

	RateAppListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("type", 2);
		// commit is synchronous, so the value is stored before the store page opens.
		editor.commit();
		AppLauncher.openMarketPage(context, context.getPackageName());
	}
}
