/*
 * A click listener that dismisses the AlertDialog passed to its constructor; the watermark
 * dialog's cancel button uses it.
 */
package com.nordetix.picsflow.util;

import android.app.AlertDialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
