/*
 * Plain holder pairing a fragment tag, class, arguments and instance.
 */
package com.nordetix.picsflow.imagespick;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class FragmentInfo {
	String tag;
	Class<?> clazz;
	Bundle args;
	Fragment fragment;
}
