/*
 * Tells whether an app with the given package name is installed by asking PackageManager for its
 * info; NameNotFoundException means it is absent.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {
	public static boolean isPackageInstalled(Context context, String packageName) {    
	    PackageManager pm = context.getPackageManager();    
	    try {    
	        // Only success matters here; the returned PackageInfo is discarded.
	        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);    
	        return true;   
	    } catch (PackageManager.NameNotFoundException e) {    
	        return false;    
	    }    
	}   
}
