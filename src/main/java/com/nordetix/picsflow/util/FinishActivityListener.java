/*
 * Finishes the hosting activity when the confirm dialog's OK button is pressed, but only if the
 * context is an EditActivity; any other context is left as it is.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.content.DialogInterface;

import com.nordetix.picsflow.activity.EditActivity;

class FinishActivityListener implements DialogInterface.OnClickListener {
	private final Context context;

	FinishActivityListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (context instanceof EditActivity) {
			((EditActivity) context).finish();
		}
	}
}
