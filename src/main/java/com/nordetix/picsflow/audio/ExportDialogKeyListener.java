/*
 * Handles keys on the export dialog. A first back press (repeat count 0) cancels the export the
 * same way the cancel button does. Returning true for every key stops the dialog from handling any
 * key itself.
 */
package com.nordetix.picsflow.audio;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nordetix.picsflow.util.ShareEvents;

class ExportDialogKeyListener implements DialogInterface.OnKeyListener {
	final VideoExportTask exportTask;

	ExportDialogKeyListener(VideoExportTask exportTask) {
		this.exportTask = exportTask;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exportTask.host.shareTask.cancelExport();
			if (exportTask.videoEncoder != null) {
				exportTask.videoEncoder.cancel();
			}
			exportTask.progressDialog.dismiss();
			ShareEvents.recordCancel(exportTask.host.getActivity());
		}
		return true;
	}
}
