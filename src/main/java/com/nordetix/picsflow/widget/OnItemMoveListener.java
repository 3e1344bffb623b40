/*
 * Listener told the start and end positions of a moved item.
 */
package com.nordetix.picsflow.widget;

public interface OnItemMoveListener {
	
	public void onItemMoved(int fromPosition, int position);

}
