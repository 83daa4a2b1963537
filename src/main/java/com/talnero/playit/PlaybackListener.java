/*
 * Callbacks for playback events, one per event kind, invoked by ListenerDispatchHandler; only
 * onStopped receives no item.
 */
package com.talnero.playit;

public interface PlaybackListener {
    void onPlaying(PlayableItem item, boolean crossPlay);

    void onCompleted(PlayableItem item);

    void onFailed(PlayableItem item);

    void onPaused(PlayableItem item);

    void onPositionChanged(PlayableItem item, long position);

    void onError(PlayableItem item, int errorCode);

    void onResumed(PlayableItem item);

    void onSkipped(PlayableItem item);

    void onStarted(PlayableItem item);

    void onStopped();
}
