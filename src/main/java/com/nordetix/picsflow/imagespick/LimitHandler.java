/*
 * When it receives message 1, which tryAddPath sends once the selection is full, shows the
 * photo-limit toast with AppConfig.thumbCount filled in.
 */
package com.nordetix.picsflow.imagespick;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.config.AppConfig;

class LimitHandler extends Handler {
	final LocalImagesPickActivity activity;

	LimitHandler(LocalImagesPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, activity.getResources().getString(R.string.photo_upto_limit, AppConfig.thumbCount), Toast.LENGTH_SHORT).show();
		}
	}
}
