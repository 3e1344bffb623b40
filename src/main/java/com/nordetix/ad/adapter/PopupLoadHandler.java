/*
 * Receives AdLoadThread results on the handler's Looper thread. A non-null ShareInfo is stored in
 * the adapter and reported with onAdLoaded; a null one is reported as onAdFailed with code 0.
 * destroyed is checked again here because destroy() can run after the thread has posted.
 */
package com.nordetix.ad.adapter;

import android.os.Handler;
import android.os.Message;

import com.nordetix.apps.model.ShareInfo;

class PopupLoadHandler extends Handler {
    final PopupAdapter adapter;

    PopupLoadHandler(PopupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // 10000 marks the result of a popup load posted by AdLoadThread
        if (msg.what == 10000 && !adapter.destroyed) {
            ShareInfo si = (ShareInfo) msg.obj;
            if (si != null) {
                adapter.adInfo = si;
                if (adapter.callback != null) {
                    adapter.callback.onAdLoaded();
                }
            } else {
                if (adapter.callback != null) {
                    adapter.callback.onAdFailed(0);
                }
            }
        }
    }
}
