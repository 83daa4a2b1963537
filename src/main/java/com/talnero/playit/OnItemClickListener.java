/*
 * Receives the position of a tapped list row, as reported by PlayListAdapter.
 */
package com.talnero.playit;

public interface OnItemClickListener {

    public void onItemClick(int index);

}
