/*
 * Supplies the width of the tab at a given index.
 */
package com.talnero.playit;

public interface TabWidthProvider {
    public int getTabWidth(int index);
}
