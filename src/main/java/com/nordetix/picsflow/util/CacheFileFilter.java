/*
 * Accepts only file names that start with "cache_"; ImageDiskCache holds one as its static filter.
 */
package com.nordetix.picsflow.util;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("cache_");
	}
}
