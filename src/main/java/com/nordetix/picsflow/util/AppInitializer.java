package com.nordetix.picsflow.util;

import android.content.Context;
import android.util.Log;

import com.nordetix.picsflow.config.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * Copies the media the app ships in assets to the folders it reads them from: the demo clips
 * (assets/videosrc) to VIDEO_SRC_DIR and the bundled tracks (assets/music) to MUSIC_DIR. Files
 * already there are kept.
 */
public class AppInitializer {
	private static final String TAG = "AppInitializer";
	private static AppInitializer instance;

	private AppInitializer() {
	}

	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		copyAssetDir(context, "videosrc", AppConfig.VIDEO_SRC_DIR);
		copyAssetDir(context, "music", AppConfig.MUSIC_DIR);
	}

	private void copyAssetDir(Context context, String assetDir, String distPath) {
		try {
			String[] names = context.getAssets().list(assetDir);
			if (names == null) {
				return;
			}
			for (String name : names) {
				if (!new File(distPath + name).exists()) {
					AssetFileCopier.copyAssetFile(context, assetDir, name, distPath);
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "copy " + assetDir + " failed", e);
		}
	}
}
