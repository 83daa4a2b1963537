package com.talnero.playit;

/**
 * Kept by VideoGroupAdapter for taps on its rows; no caller sets one.
 */
public interface ItemClickListener {
}
