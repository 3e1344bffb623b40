/*
 * Accepts a path only when its name ends with the lowercase suffix ".mp3", so "song.MP3" is
 * rejected.
 */
package com.nordetix.picsflow.audio;

import java.io.File;
import java.io.FileFilter;

class Mp3FileFilter implements FileFilter {
	
	final AudioFragment audioFragment;

	Mp3FileFilter(AudioFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public boolean accept(File pathname) {
		if (pathname.getName().endsWith(".mp3")) {
			return true;
		}
		return false;
	}
}
