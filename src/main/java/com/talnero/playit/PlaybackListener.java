package com.talnero.playit;

/**
 * Playback state callbacks. ListenerDispatchHandler calls them on its looper thread, with the item
 * looked up by URL.
 */
public interface PlaybackListener {
    void onBufferingChanged(MediaItem3 mediaItem3, boolean z);

    void onCompleted(MediaItem3 mediaItem3);

    void onFailed(MediaItem3 mediaItem3);

    void onPaused(MediaItem3 mediaItem3);

    void onPositionChanged(MediaItem3 mediaItem3, long j);

    void onProgress(MediaItem3 mediaItem3, int i);

    void onResumed(MediaItem3 mediaItem3);

    void onSkipped(MediaItem3 mediaItem3);

    void onStarted(MediaItem3 mediaItem3);

    void onStopped();
}
