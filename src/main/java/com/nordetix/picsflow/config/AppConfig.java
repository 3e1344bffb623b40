package com.nordetix.picsflow.config;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.nordetix.picsflow.MyApplication;
import com.nordetix.picsflow.util.AppUtils;

/**
 * Application configurations
 */
public class AppConfig {

	// directory for camera image
	public static final String CAMERA_DIR = Environment.getExternalStorageDirectory().toString() + "/PicsFlow/.camera";

	// root directory
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/PicsFlow";
	
	// directory for temp
	public static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/PicsFlow/.temp/";

	// base directory
	public static final String BASE_DIR = Environment.getExternalStorageDirectory() + "/PicsFlow/";

	// default directory
	public static final String DEFAULT_DIR = BASE_DIR;

	// directory for video thumbnails
	public static final String VIDEO_THUMB_DIR = BASE_DIR + ".videothumb/";

	// directory for sticker
	public static final String STICKER_DIR = BASE_DIR + ".sticker/";

	// database file
	public static final String DATABASE_FILE = BASE_DIR + "databaseFile.db4o";

	// directory for font
	public static final String FONT_DIR = BASE_DIR + ".fonts/";

	// PicsFlow sub directory
	public static final String PICSFLOW_DIR = BASE_DIR + "PicsFlow/";
	
	// directory for background
	public static final String BACKGROUND_DIR =  BASE_DIR + ".backgrounds/";

	// local temp directory
	public static final String LOCAL_TEMP_DIR = BASE_DIR + ".temp/";
	
    // folder for download
    public static final String DOWNLOAD_DIR = ROOT_DIR + "/download/";
    
    // folder for cache
    public static final String CACHE_DIR = ROOT_DIR + "/.cache/";
    
	// folder for music
    public static final String MUSIC_DIR = ROOT_DIR + "/.music/";

	// folder for video sources
    public static final String VIDEO_SRC_DIR =  ROOT_DIR + "/.videosrc/";

	// number of thumbnails, reduced on narrow screens
	public static int thumbCount = 30;

	// size of thumbnail image
	public static final int THUMB_SIZE = AppUtils.dpToPx(MyApplication.getInstance(), 105);

	// screen width
	public static int screenWidth = 0; 
	public static int spacing = 20;
	
	public static float zoomLevel = 20.f;
	
	public static float getScale(int thumbCount) {
		return thumbCount >= 15 ? 0.5f : 1.0f;
	}
	
	public static void initScreenMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		if (screenWidth > 480) {
			return;
		}
		thumbCount = 15;
	}
}
