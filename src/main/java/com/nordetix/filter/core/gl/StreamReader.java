package com.nordetix.filter.core.gl;

import android.content.Context;

import java.io.InputStream;

/**
 * Turns a raw shader resource stream into shader text when a FilterSource supplies one.
 */
public interface StreamReader {
	/**
	 * Decode stream to string
	 * 
	 * @param context context
	 * @param stream raw file stream
	 * @return decoded string content
	 */
	String decodeStream(Context context, InputStream stream);
}
