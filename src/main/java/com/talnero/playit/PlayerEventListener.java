/*
 * Told when playback ends, or fails with an integer error code.
 */
package com.talnero.playit;

public interface PlayerEventListener {
    void onCompletion();

    void onError(int errorCode);
}
