/*
 * Receives the outcome of a MessageDialog: onPositive for the positive button, onNegative for the
 * negative button or a cancel.
 */
package com.talnero.playit;

public interface SettingsCallback {
    void onPositive();
    void onNegative();
}
