/*
 * Holds one tab's index, icon and badge values; getRequestId reports the index, which is -1 until
 * assigned.
 */
package com.talnero.playit;

import android.widget.ImageView;

public class TabItem implements RequestIdProvider {
    public int index = -1;
    public ImageView icon;
    public int badgeCount = 0;
    public int badgeMode = 0;

    @Override
    public int getRequestId() { return index; }
}
