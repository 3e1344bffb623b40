package com.nordetix.http;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages and other apps. openAppPage, openMarketPage and openInMarket are the same job
 * under the names different callers use.
 */
public class AppLauncher {

	/**
	 * Opens the store page of pkg in the market app; without one, in the browser.
	 */
	public static void openAppPage(Context context, String pkg) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
		}
	}

	public static void openMarketPage(Context context, String pkg) {
		openAppPage(context, pkg);
	}

	public static void openInMarket(Context context, String pkg) {
		openAppPage(context, pkg);
	}

	/**
	 * Starts the launcher activity of an installed package; extra is not used.
	 */
	public static void launchApp(Context context, String pkg, String extra) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Returns the key as it is given.
	 */
	public static String getKey(Context context, String key) {
		return key;
	}
}
