/*
 * A dialog button listener with an empty body, so the confirm dialog's cancel button only closes
 * the dialog.
 */
package com.nordetix.picsflow.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
