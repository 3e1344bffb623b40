/*
 * Builds a fixed lookup from integer codes to EffectEntry objects, all sharing the listener passed
 * to the constructor. Keys fall in three bands: 0, 1001 to 1015, and 2001 to 2010. Each entry gets
 * a second argument of 0 or 1 by band and a third argument taken from the code.
 */
package com.nordetix.photo.process;

import java.util.HashMap;

/**
 * The map is a raw HashMap, so keys are autoboxed Integers. A lookup must use an Integer key: a
 * Long such as 1001L would miss.
 */
class EffectTable extends HashMap {
	final OnTimelineChangeListener owner;

	EffectTable(OnTimelineChangeListener listener) {
		this.owner = listener;
		// Codes 1001 to 1014 pass 0 and the code minus 1000, e.g. 1009 gives (0, 9).
		this.put(0, new EffectEntry(listener, 0, 0));
		this.put(1001, new EffectEntry(listener, 0, 1));
		this.put(1002, new EffectEntry(listener, 0, 2));
		this.put(1003, new EffectEntry(listener, 0, 3));
		this.put(1004, new EffectEntry(listener, 0, 4));
		this.put(1005, new EffectEntry(listener, 0, 5));
		this.put(1006, new EffectEntry(listener, 0, 6));
		this.put(1007, new EffectEntry(listener, 0, 7));
		this.put(1008, new EffectEntry(listener, 0, 8));
		this.put(1009, new EffectEntry(listener, 0, 9));
		this.put(1010, new EffectEntry(listener, 0, 10));
		this.put(1011, new EffectEntry(listener, 0, 11));
		this.put(1012, new EffectEntry(listener, 0, 12));
		this.put(1013, new EffectEntry(listener, 0, 13));
		this.put(1014, new EffectEntry(listener, 0, 14));
		// Key 1015 is built with the same arguments as 1005, (0, 5).
		this.put(1015, new EffectEntry(listener, 0, 5));
		// Codes in the 2000 band pass 1 and the code minus 2000, e.g. 2007 gives (1, 7).
		this.put(2001, new EffectEntry(listener, 1, 1));
		this.put(2002, new EffectEntry(listener, 1, 2));
		this.put(2003, new EffectEntry(listener, 1, 3));
		this.put(2004, new EffectEntry(listener, 1, 4));
		this.put(2005, new EffectEntry(listener, 1, 5));
		this.put(2006, new EffectEntry(listener, 1, 6));
		this.put(2007, new EffectEntry(listener, 1, 7));
		this.put(2008, new EffectEntry(listener, 1, 8));
		this.put(2009, new EffectEntry(listener, 1, 9));
		this.put(2010, new EffectEntry(listener, 1, 10));
	}
}
