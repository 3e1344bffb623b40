package com.nordetix.ad.loader;

/**
 * Loader of the Facebook native ad on the home screen: up to 10 shows a day.
 */
public class FacebookNativeHomeLoader extends AdLoader {
	public FacebookNativeHomeLoader() {
		super("facebook_native_home", 10);
	}
}
