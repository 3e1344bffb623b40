/*
 * Moves the export to the background: it opens the home screen while the task keeps running,
 * builds the notification if there is none, and clears its defaults and vibration so the updates
 * stay silent. It then posts it and sets notificationShown so that setProgress keeps it current.
 */
package com.nordetix.picsflow.audio;

import android.content.Intent;
import android.view.View;

import com.nordetix.picsflow.util.ShareEvents;

class ShareClickListener implements View.OnClickListener {
	final VideoExportTask exportTask;

	ShareClickListener(VideoExportTask exportTask) {
		this.exportTask = exportTask;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		exportTask.host.startActivity(intent);
		if (exportTask.host.notification == null) {
			exportTask.buildNotification();
		}
		exportTask.host.notification.defaults = 0;
		exportTask.host.notification.vibrate = null;
		exportTask.host.notificationManager.notify(exportTask.host.notificationId,
				exportTask.host.notification);
		exportTask.host.notificationShown = true;
		ShareEvents.recordBackstage(exportTask.host.getActivity());
	}
}
