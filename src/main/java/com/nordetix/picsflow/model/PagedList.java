/*
 * Holds an untyped list of items with a separate count of selected ones; callers set the count,
 * and it is not derived from the list.
 */
package com.nordetix.picsflow.model;

import java.util.List;

public class PagedList {

	private List items;
	private int selectedCount;

	public List getItems() {
		return this.items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getSelectedCount() {
		return this.selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}
}
