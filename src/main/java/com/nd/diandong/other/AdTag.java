/*
 * Pairs a string label with an int priority; nothing here compares or sorts by priority.
 */
package com.nd.diandong.other;

public class AdTag {

	private String label;
	private int priority;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
