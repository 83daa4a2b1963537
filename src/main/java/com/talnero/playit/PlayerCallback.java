package com.talnero.playit;

/**
 * Playback events sent to a listener, one method per event.
 */
public interface PlayerCallback {
    void onPrepared();
    void onTrackChanged(VideoItem item);
    void onPause();
    void onResume();
    void onStop();
    void onRelease();
    void onCompletion();
    void onBuffering(boolean buffering);
    void onEvent(MediaItem item);
    void onProgress(int progress);
    void onPlaybackError(CaptionSettings captions);
}
