/*
 * Turns a numeric filter type into a ready filter: create looks up that type's JSON config in
 * res/raw, caches its text per type, and loads it into a new JsonShaderFilter. loadConfig parses
 * the text, takes the optional progress range and default from "progressConfig", then passes the
 * whole object to the subclass's applyConfig. apply then renders a bitmap with the configured
 * filter. The config cache is static, so every filter in the process shares it.
 */
package com.nordetix.filter.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.nordetix.filter.core.util.GlUtil;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFilter implements Serializable {

    /**
     * Config text keyed by filter type; entries are added only when a raw resource was found and
     * are never removed.
     */
    private static SparseArray<String> configCache = new SparseArray<>();

    private int progressPercent = 100;
    private int defaultProgress = 100;
    private int startProgress = 0;
    private int endProgress = 100;

    private FilterSource source;
    private int filterType;

    protected abstract void applyConfig(Context context, JSONObject json) throws JSONException;

    public abstract Bitmap apply(Context context, Bitmap bitmap, boolean vignetEnable);

    public BaseFilter(int filterType, FilterSource source) {
        super();
        this.filterType = filterType;
        this.source = source;
    }

    public BaseFilter(int filterType) {
        this(filterType, null);
    }

    public static BaseFilter create(Context context, int filterType, FilterSource source) throws IOException,
            JSONException {
        return createFilter(context, filterType, source);
    }

    private static BaseFilter createFilter(Context context, int filterType, FilterSource source) throws IOException,
            JSONException {
        Log.e("FILTER", "START INIT FILTER " + filterType);

        // skipLoad is false here, so shaders and textures are read from the app's own resources.
        JsonShaderFilter jsonShaderFilter = new JsonShaderFilter(filterType, false, source);
        jsonShaderFilter.loadConfig(context, readConfig(context, filterType));
        Log.e("FILTER", "INIT FILTER OVER " + filterType);

        return jsonShaderFilter;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getDefaultProgress() {
        return defaultProgress;
    }

    public void loadConfig(Context context, String configJson) throws JSONException {
        JSONObject json = new JSONObject(configJson);
        if (json.has("progressConfig")) {
            JSONObject sub = json.getJSONObject("progressConfig");
            if (sub != null) {
                int min = sub.optInt("startProgress", 0);
                int max = sub.optInt("endProgress", 100);
                int defaultV = sub.optInt("defaultProgress", 100);
                startProgress = min;
                endProgress = max;
                defaultProgress = defaultV;
                // Position of the default within the range as a whole percent, truncated by the
                // int cast: start 20, end 80, default 50 gives (30 / 60) * 100 = 50.
                progressPercent = (int) ((float) (defaultV - min) / (max - min) * 100.0F);
            }
        }
        // Subclass parsing runs whether or not progressConfig was present, on the same JSON
        // object.
        applyConfig(context, json);
    }

    public static final String readConfig(Context mContext, int id) throws IOException {
        String configStr = configCache.get(id);
        // When no raw resource matches, getIdentifier returns 0, nothing is cached and the cached
        // value (null if none) is returned.
        if (TextUtils.isEmpty(configStr)) {
            // Type 7 looks up res/raw/com_nordetix_filter_config_7.
            String configName = "com_nordetix_filter_config_" + id;
            int configRaw = mContext.getResources().getIdentifier(configName, "raw", mContext.getPackageName());
            if (configRaw != 0) {
                configStr = GlUtil.readRawText(mContext, configRaw);
                configCache.put(id, configStr);
            }
        }
        return configStr;
    }
}
