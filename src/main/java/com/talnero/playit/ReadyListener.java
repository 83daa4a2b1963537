/*
 * Receives the ready flag that MediaPlayerBase.notifyReadyChanged passes along.
 */
package com.talnero.playit;

public interface ReadyListener {
    void onReadyChanged(boolean ready);
}
