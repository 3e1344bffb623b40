/*
 * Hands directory groups built on the loader thread to the directory adapter on the UI thread.
 */
package com.nordetix.picsflow.imagespick;

import java.util.Map;

class DirsReadyRunnable implements Runnable {
	final LoadDirsThread loader;
	private final Map dirs;
	DirsReadyRunnable(LoadDirsThread loader, Map newGroup) {
		this.loader = loader;
		dirs = newGroup;
	}
	@Override
	public void run() {
		loader.owner.dirAdapter.addGroups(dirs);
	}

}
