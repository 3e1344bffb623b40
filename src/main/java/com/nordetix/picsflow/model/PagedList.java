package com.nordetix.picsflow.model;

import java.util.List;

public class PagedList {

	private List items;
	private int page;

	public List getItems() {
		return this.items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getPage() {
		return this.page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
