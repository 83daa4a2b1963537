/*
 * Declares a single no-argument hook, onFinished.
 */
package com.talnero.playit;

public interface Callback {
    void onFinished();
}
