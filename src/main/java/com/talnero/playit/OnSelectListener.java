package com.talnero.playit;

/**
 * Selection item callback interface
 */
public interface OnSelectListener {
	void onSelect(int id);
}
