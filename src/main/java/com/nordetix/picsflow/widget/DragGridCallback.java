/*
 * Callback contract for reporting drag completion and drag position changes.
 */
package com.nordetix.picsflow.widget;

public interface DragGridCallback {
	
	public void onDragFinished();
	
	public void onDragPositionChanged(int position);

}
