/*
 * Describes a filter by numeric type, size and strength, and turns it into a runnable filter.
 * createFilter returns a BaseFilter built from the shared DEFAULT_FILTER source for types 1 to
 * 999, and a NativeFilter for any other type, including 0. applyTo creates a fresh filter on each
 * call and applies it to the bitmap.
 */
package com.nordetix.picsflow.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.core.BaseFilter;
import com.nordetix.filter.core.FilterSource;
import com.nordetix.filter.core.FilterSourceBuilder;
import com.nordetix.filter.jni.NativeFilter;
import com.nordetix.picsflow.util.ShaderReader;

import java.io.IOException;

import org.json.JSONException;

public class FilterConfig {
    /**
     * Built once when the class loads and shared by every BaseFilter that createFilter makes.
     */
    public static final FilterSource DEFAULT_FILTER = new FilterSourceBuilder().setReader(new ShaderReader()).build();

    private int type;
    private int size;
    private int strength;

    public FilterConfig(int type, int size, int strength) {
        this.type = type;
        this.size = size;
        this.strength = strength;
    }

    public int getStrength() {
        return strength;
    }

    public Bitmap applyTo(Context context, Bitmap bitmap) throws IOException, JSONException {
        BaseFilter filter = createFilter(context);
        return filter.apply(context, bitmap, false);
    }

    public BaseFilter createFilter(Context context) throws IOException, JSONException {
    	// For example, type 5 goes to BaseFilter, while 0 and 1000 both go to NativeFilter.
    	if (type < 1000 && type != 0) {
    		return BaseFilter.create(context, type, DEFAULT_FILTER);
    	}
    	return new NativeFilter(type);
    }
}
