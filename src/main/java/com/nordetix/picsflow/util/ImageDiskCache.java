/*
 * Holds settings for a size-bounded image cache kept in a directory, and builds cache file paths.
 * open creates the directory if needed and returns an instance only when it is a writable
 * directory, otherwise null. getCacheFile does not use that directory; it resolves names against
 * the context's cache dir.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageDiskCache {

	private static final FilenameFilter CACHE_FILE_FILTER = new CacheFileFilter();

	private final int capacity = 64;
	// 缓存大小
	private long maxSize = 5 * 1024 * 1024; // in bytes

	private int compressQuality = 70;
	// 缓存图片的压缩格式
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	private final File cacheDir;

	private final int bufferSize = 4 * 1024;

	private int hitCount = 0;
	private int missCount = 0;

	/**
	 * The third argument true makes the LinkedHashMap access-ordered, so iteration runs from least
	 * to most recently accessed. The synchronized wrapper serializes single calls.
	 */
	private final Map entries = Collections.synchronizedMap(new LinkedHashMap(32, .75f, true));

	private ImageDiskCache(File dir, long maxSize) {
		this.cacheDir = dir;
		this.maxSize = maxSize;
	}

	public static ImageDiskCache open(Context context, File dir, long maxSize) {
		if (!dir.exists()) {
			// mkdir creates only the last path segment, so if a parent is missing the directory
			// stays absent and open returns null.
			dir.mkdir();
		}
		if (dir.isDirectory() && dir.canWrite()) {

			return new ImageDiskCache(dir, maxSize);
		}
		return null;
	}

	public static File getCacheFile(Context context, String url) {
		
		StringBuilder builder = new StringBuilder("");
		builder.append(context.getCacheDir().getPath());
		builder.append(File.separator);
		// url is appended unchanged, so any slashes in it become subdirectories under the cache
		// dir.
		builder.append(url);

		return new File(builder.toString());
	}

}
