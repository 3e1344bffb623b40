/*
 * Shows a custom popup dialog built from a ShareInfo. request() starts an AdLoadThread, and its
 * result reaches PopupLoadHandler, which stores it in adInfo. show() then creates the PopupDialog
 * once, shows it, records the impression and reports it as opened. The destroyed flag is read by
 * the thread and the handler, so results that arrive after destroy() are dropped.
 */
package com.nordetix.ad.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nordetix.ad.listener.OnTimelineChangeListener;
import com.nordetix.ad.widget.PopupDialog;
import com.nordetix.apps.AppUtils;
import com.nordetix.apps.model.ShareInfo;
import com.nordetix.apps.stats.StatsReporter;

import java.lang.reflect.InvocationTargetException;

public class PopupAdapter extends BaseAdAdapter implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /*default*/ OnTimelineChangeListener callback;
    /*default*/ Handler handler = new PopupLoadHandler(this);
    boolean destroyed;
    ShareInfo adInfo;
    Context context;
    private AdLoadThread loaderThread;
    private Dialog dialog;

    public PopupAdapter(Context context) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        super(context, AdType.CUSTOM_POPUP);
        this.context = context;
    }

    @Override
    public void request() {
        loaderThread = new AdLoadThread(this);
        loaderThread.startLoading();
    }

    @Override
    public void addCallback(OnTimelineChangeListener l) {
        // If a load finished before this callback was set, the callback hears onAdLoaded at once.
        this.callback = l;
        if (adInfo != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void show() {
        try {
            if (destroyed || adInfo == null) {
                return;
            }
            // Built once and then reused, so a later adInfo does not change a dialog that already
            // exists.
            if (dialog == null) {
                dialog = new PopupDialog(context, adInfo);
                dialog.setOnDismissListener(this);
                dialog.setOnCancelListener(this);
            }
            if (!dialog.isShowing()) {
                dialog.show();
                // The show is reported only when the dialog goes from hidden to shown, so calling
                // show() again while it is open counts once.
                StatsReporter.reportShow(context, adInfo.getReportId());
                AppUtils.recordShow(context, adInfo.getRecordKey());
                if (callback != null) {
                    callback.onAdOpened();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Set first so the thread and handler stop delivering. From here on show() returns early.
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        adInfo = null;
        context = null;
        callback = null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        notifyDismissed();
    }

    private void notifyDismissed() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        notifyDismissed();
    }
}
