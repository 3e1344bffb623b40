/*
 * Sets up process-wide services when the app starts. It records itself as a static singleton,
 * installs a crash handler that reports through an analytics tracker, runs AppInitializer, starts
 * push messaging and configures the shared image loader with an unlimited disc cache. Analytics
 * trackers are created lazily, one per TrackerType, and cached in a map guarded by this object's
 * lock.
 */
package com.nordetix.picsflow;

import android.app.Application;

import com.google.android.gcm.PushClient;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nordetix.picsflow.ad.AdListener;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.util.AppInitializer;

import java.io.File;
import java.util.HashMap;

public class MyApplication  extends Application{
    private  final String tag="MyApplication";
    /**
     * Shared loader for the whole process; onCreate must call init on it before any image is
     * displayed through it.
     */
    public static ImageLoader imageLoader=ImageLoader.getInstance();
    public boolean ready = false;
  
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static MyApplication instance;
	private HashMap<TrackerType, Tracker> trackers=new HashMap<TrackerType,Tracker>();
    
    
    
    @Override
    public void onCreate() {
    	super.onCreate();
        instance=this;  
        // The crash handler is installed before the remaining setup, so exceptions thrown by later
        // steps are reported. The new handler receives the previous default handler and passes
        // crashes on to it.
        installCrashHandler();
        AppInitializer.getInstance().init(getApplicationContext());
        // Push setup failures are caught and printed, so startup continues and the image loader is
        // still configured.
        try {
			PushClient.start(this);
			PushClient.setPushProvider(new AdListener()); 
        } catch (Exception e) {
			e.printStackTrace();			
		}
        // The cache directory is created if missing; the result of mkdirs is not checked.
        File cacheDir=new File(AppConfig.CACHE_DIR);
        if(!cacheDir.exists()) cacheDir.mkdirs();
        // Disc cache file names are MD5 hashes of image URIs, and the unlimited cache has no size
        // cap.
        ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getApplicationContext()).discCacheFileNameGenerator(new Md5FileNameGenerator())
        .discCache(new UnlimitedDiscCache(cacheDir)).build();
        imageLoader.init(config);
    }
    public static  MyApplication  getInstance(){
          return  instance;
     }
    
    
    private void installCrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(getTracker(TrackerType.APP_TRACKER), Thread
				.getDefaultUncaughtExceptionHandler(), this));

	}

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

	
    /**
     * Synchronized, so two threads asking for the same type cannot create two trackers. The first
     * call per type creates and stores the tracker, and later calls return that same instance.
     */
    synchronized public Tracker getTracker(TrackerType trackerId) {
    	if (!trackers.containsKey(trackerId)) {

    		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
    		Tracker t;
    		// APP_TRACKER is built from a property id string; every other type is built from the
    		// global_tracker XML configuration.
    		if (trackerId == TrackerType.APP_TRACKER) {
    			t = analytics.newTracker("UA-00000000-0");
    		} else {
    			t = analytics.newTracker(R.xml.global_tracker);
    		}
    		trackers.put(trackerId, t);

    	}
    	return trackers.get(trackerId);
    }
    
 
}
