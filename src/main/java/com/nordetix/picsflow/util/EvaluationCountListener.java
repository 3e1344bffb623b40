/*
 * Increments the "type" int in the "EvaluationInfo" preferences each time the evaluation dialog's
 * cancel button is pressed, logging the previous value first.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

class EvaluationCountListener implements DialogInterface.OnClickListener {
	private final Context context;

	EvaluationCountListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE);
		int count = sp.getInt("type", 0);
		Log.e(".....", ".....type=" + count);
		SharedPreferences.Editor editor = sp.edit();
		// The pre-increment stores the new value, so a stored 0 becomes 1. commit writes it
		// synchronously before returning.
		editor.putInt("type", ++count);
		editor.commit();
	}
}
