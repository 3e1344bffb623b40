/*
 * Scans image directories off the UI thread, converts them with toImageGroups and posts the result
 * to the adapter through the UI thread. Any exception is printed and dropped.
 */
package com.nordetix.picsflow.imagespick;

import com.nordetix.http.ImageDirScanner;
import com.nordetix.picsflow.MyApplication;

import java.util.Map;

class LoadDirsThread extends Thread {
	final LocalImageDirsFragment owner;

	LoadDirsThread(LocalImageDirsFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		try{
			if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
				Map dirs = ImageDirScanner.scanImageDirs(MyApplication
						.getInstance());
				if (dirs != null) {
					Map newGroup = owner.toImageGroups(dirs);
					// Checked again because onDetach may clear it during the scan.
					if (owner.hostActivity != null) {
						owner.hostActivity.runOnUiThread(new DirsReadyRunnable(this, newGroup));
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
