/*
 * Runs one background load of popup ad info for a PopupAdapter. The share list is fetched and
 * reduced to a single ShareInfo for the app's channel, then posted to the adapter's handler as
 * message 10000, which PopupLoadHandler handles on its own thread.
 */
package com.nordetix.ad.adapter;

import android.os.Message;

import com.nordetix.apps.AppUtils;
import com.nordetix.apps.model.ShareInfo;
import com.nordetix.apps.loader.ShareInfoLoader;
import com.nordetix.common.http.ShareInfoFactory;

import java.util.List;

// Loads the popup ad info in the background and posts it to the adapter's handler.
class AdLoadThread extends Thread {

    final PopupAdapter adapter;

    AdLoadThread(PopupAdapter popupAdapter) {
        this.adapter = popupAdapter;
    }

    @Override
    public void run() {
        super.run();
        ShareInfo si = null;
        try {
            List infos = ShareInfoLoader.getInstance(adapter.context).load();
            if (infos != null) {
                int appId = AppUtils.getChannel(adapter.context);
                si = ShareInfoFactory.create(adapter.context, appId, infos, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null si, from a null list or any caught exception, is still posted so the handler can
        // report a failure; nothing is posted once the adapter is destroyed.
        if (!adapter.destroyed) {
            Message msg = adapter.handler.obtainMessage();
            msg.what = 10000;
            msg.obj = si;
            adapter.handler.sendMessage(msg);
        }
    }

    /**
     * A Thread starts only once, so PopupAdapter.request builds a new AdLoadThread for each load.
     */
    public void startLoading() {
        start();
    }
}
