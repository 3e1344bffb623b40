package com.nordetix.picsflow;

/**
 * this enum is used for GA
 * 
 */
public enum TrackerType {
	/**
	 * Tracker used only in this app
	 */
	APP_TRACKER,
	/**
	 * Tracker created from the global tracker configuration.
	 */
	GLOBAL_TRACKER
}
