/*
 * A dialog button listener with an empty body, so on the apply dialog its button only closes the
 * dialog.
 */
package com.nordetix.picsflow.util;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
