/*
 * Cancels an export from the dialog's cancel button: sets the host task's cancel flag, stops the
 * native encoder if there is one, closes the dialog and logs the cancel.
 */
package com.nordetix.picsflow.audio;

import android.view.View;

import com.nordetix.picsflow.util.ShareEvents;

class CancelClickListener implements View.OnClickListener {
	final VideoExportTask exportTask;

	CancelClickListener(VideoExportTask exportTask) {
		this.exportTask = exportTask;
	}

	@Override
	public void onClick(View v) {
		exportTask.host.shareTask.cancelExport();
		if (exportTask.videoEncoder != null) {
			exportTask.videoEncoder.cancel();
		}
		exportTask.progressDialog.dismiss();
		ShareEvents.recordCancel(exportTask.host.getActivity());
	}
}
