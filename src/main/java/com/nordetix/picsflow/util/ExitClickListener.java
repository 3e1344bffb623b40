/*
 * Ends the whole process with System.exit(0) when the exit dialog's positive button is pressed.
 */
package com.nordetix.picsflow.util;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
