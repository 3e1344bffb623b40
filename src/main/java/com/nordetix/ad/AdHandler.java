/*
 * Receives the AdConfig that the loader posts with code 1000, stores it on the controller and
 * counts it as one of the two readiness signals; other codes are ignored.
 */
package com.nordetix.ad;

import android.os.Handler;
import android.os.Message;

import com.nordetix.ad.adapter.AdConfig;

class AdHandler extends Handler{
	final AdController owner;
	AdHandler(AdController controller) {
		this.owner = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        // 收到来自loader的消息
		case 1000:
			if (!owner.destroyed){
                // 将message对象中的AdConfig配置赋给对应AdController
				final AdConfig adConfig = (AdConfig)msg.obj;
				if (!owner.destroyed){
					owner.config = adConfig;
					owner.onAdReady();
				}
			}
			break;
		}
	}
}
