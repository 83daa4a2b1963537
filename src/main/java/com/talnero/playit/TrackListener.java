/*
 * Receives the track number that MediaPlayerBase.notifyTrackChanged passes along.
 */
package com.talnero.playit;

public interface TrackListener {
    void onTrackChanged(int track);
}
