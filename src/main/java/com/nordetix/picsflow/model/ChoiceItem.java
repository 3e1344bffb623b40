/*
 * A text label paired with a selection flag that starts as false.
 */
package com.nordetix.picsflow.model;

public class ChoiceItem {
	// selected string
	private String label;
	
	// is selected?
	private boolean selected;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
