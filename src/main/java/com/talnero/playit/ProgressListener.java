package com.talnero.playit;

/**
 * Receives the playback progress as (url, progress, total). ProgressHandler passes total for
 * both when the item reaches its end.
 */
public interface ProgressListener {
    void onProgress(String url, int progress, int total);
}
