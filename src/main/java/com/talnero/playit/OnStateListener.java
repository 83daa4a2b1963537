package com.talnero.playit;

/**
 * Receives a state change identified by index.
 */
public interface OnStateListener {

    public void onStateChanged(int index);
}
