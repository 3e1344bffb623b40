package com.nordetix.ad.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nordetix.ad.adapter.AdConfig;
import com.nordetix.ad.adapter.AdType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Two roles. Built by a controller, it sends that controller the AdConfig of its ad type (message
 * 1000 through the controller's handler). Built per AdType by create, it keeps the type's daily
 * limit and counts the day's shows in the shared preferences.
 */
public class AdLoader {
	private static final String PREFS = "ad_loader";

	private String key;
	private int maxCount;

	private Handler handler;
	private AdType type;
	private boolean stopped = false;

	protected AdLoader(String key, int maxCount) {
		this.key = key;
		this.maxCount = maxCount;
	}

	public AdLoader(Context context, Handler handler, AdType type) {
		this.handler = handler;
		this.type = type;
	}

	public static AdLoader create(Class<? extends AdLoader> cls) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
		return cls.getDeclaredConstructor().newInstance();
	}

	/**
	 * Queues the config, so it arrives after the caller has finished setting up the controller.
	 */
	public void start() {
		AdConfig config;
		try {
			config = new AdConfig(type.getLoader().maxCount);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return;
		}
		if (!stopped) {
			handler.sendMessage(handler.obtainMessage(1000, config));
		}
	}

	public void stop() {
		stopped = true;
		handler.removeMessages(1000);
	}

	/** Counts one show of this type today. */
	public void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putString(key + "_day", today()).putInt(key + "_count", getAdCount(context) + 1).apply();
	}

	/** Shows of this type today. */
	public int getAdCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!today().equals(prefs.getString(key + "_day", null))) {
			return 0;
		}
		return prefs.getInt(key + "_count", 0);
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
