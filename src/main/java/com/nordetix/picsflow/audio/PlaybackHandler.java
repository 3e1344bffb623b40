package com.nordetix.picsflow.audio;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 comes from ProgressTimerThread when the preview time ran out without a stop; the
 * preview is then stopped as if the pause button had been pressed.
 */
class PlaybackHandler extends Handler {
	final AudioFragment owner;

	PlaybackHandler(AudioFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.stopPlayback();
		}
	}
}
