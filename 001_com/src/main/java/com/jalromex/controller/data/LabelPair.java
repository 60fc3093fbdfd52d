/*
 * Holds one label string and one value string with plain accessors; both start null and nothing
 * checks them.
 */
package com.jalromex.controller.data;

public final class LabelPair {
	private String label;
	private String value;

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
