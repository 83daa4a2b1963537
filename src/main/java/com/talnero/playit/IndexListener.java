package com.talnero.playit;

/**
 * Notified with the new index when the position changes.
 */
public interface IndexListener {
    void onIndexChanged(int index);
}
