package com.talnero.playit;

/**
 * Receives cache progress as (url, progress, total). CacheProgressHandler passes total for both
 * when caching completes.
 */
public interface CacheProgressListener {
    void onCacheProgress(String url, int progress, int total);
}
