package com.talnero.playit;

/**
 * The stream cache. No stream is cached (fast seek is never enabled), so only what is on the
 * device counts as cached and streams play from their own address.
 */
class LocalCacheUtil {
    static boolean isCached(String url) {
        return MediaUrlUtils.isLocal(url);
    }

    static String getCacheUrl(String url) {
        return url;
    }

    static void release() {
        // No cache files are kept.
    }
}
