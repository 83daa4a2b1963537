/*
 * Immutable pair of an id reported on selection and the text shown in a popup row.
 */
package com.talnero.playit;

/**
 * Selection item used menu popup
 */
public class SelectionItem {
	private int id;
	private String text;

	public SelectionItem(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
