/*
 * Common base for the ad adapters. It holds the shared AdLoader of the adapter's AdType and leaves
 * requesting, showing, callbacks and cleanup to subclasses.
 */
package com.nordetix.ad.adapter;

import android.content.Context;

import com.nordetix.ad.listener.OnTimelineChangeListener;
import com.nordetix.ad.loader.AdLoader;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseAdAdapter {

    private AdLoader loader;

    public BaseAdAdapter(Context context, AdType adType) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.loader = adType.getLoader();
    }

    /**
     * Runs the loader's load and then calls show() at once, so the subclass shows whatever it has
     * already loaded.
     */
    public void load(Context context) {
        loader.load(context);
        show();
    }

    public abstract void request();

    public abstract void addCallback(OnTimelineChangeListener l);

    public abstract void show();

    public int getAdCount(Context context) {
        return loader.getAdCount(context);
    }

    public abstract void destroy();
}
