package com.nordetix.ad.loader;

/**
 * Loader of the Facebook native ad on the share screen: up to 10 shows a day.
 */
public class FacebookNativeShareLoader extends AdLoader {
	public FacebookNativeShareLoader() {
		super("facebook_native_share", 10);
	}
}
