/*
 * On the apply dialog's OK button, asks the EditActivity to remove the EditState given at
 * construction. The context must be an EditActivity, or the cast throws ClassCastException.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.content.DialogInterface;

import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.model.EditState;

class SaveClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final EditState target;

	SaveClickListener(Context context, EditState target) {
		this.context = context;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((EditActivity) context).removeImage(target);
	}
}
