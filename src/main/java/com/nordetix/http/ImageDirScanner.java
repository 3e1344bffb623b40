package com.nordetix.http;

import android.content.Context;
import android.os.Environment;

import com.nordetix.apps.model.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the folders on external storage that hold images.
 */
public class ImageDirScanner {

	/**
	 * Walks external storage, folders in name order, and maps each folder holding jpg, jpeg or png
	 * files to those files in name order. Hidden folders (name starting with '.') are skipped, so
	 * the app's own .temp and .videothumb folders are not listed. Folders without images get no
	 * entry.
	 */
	public static Map<File, List<ImageFile>> scanImageDirs(Context context) {
		Map<File, List<ImageFile>> dirs = new LinkedHashMap<File, List<ImageFile>>();
		scanDir(Environment.getExternalStorageDirectory(), dirs);
		return dirs;
	}

	private static void scanDir(File dir, Map<File, List<ImageFile>> dirs) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		List<ImageFile> images = new ArrayList<ImageFile>();
		for (File file : files) {
			if (file.isFile() && isImage(file.getName())) {
				images.add(new ImageFile(file.getAbsolutePath()));
			}
		}
		if (!images.isEmpty()) {
			dirs.put(dir, images);
		}
		for (File file : files) {
			if (file.isDirectory() && !file.getName().startsWith(".")) {
				scanDir(file, dirs);
			}
		}
	}

	private static boolean isImage(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
	}
}
