/*
 * Lets a host activity handle the directory list's up navigation.
 */
package com.nordetix.picsflow.imagespick;

public interface DirsNavigator {
	void navigateUp();
}
