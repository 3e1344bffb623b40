package com.nordetix.picsflow.audio;

/** 分享目标 */
enum ShareTarget {
	/**
	 * NORMAL only saves the video; finishExport starts no share for it.
	 */
	NORMAL,
	/** Instagram */
	INSTAGRAM,
	/** Facebook */
	FACEBOOK,
	/** 更多 */
	MORE
}
