/*
 * A url counts as local exactly when StreamUrlChecker does not call it a stream.
 */
package com.talnero.playit;

class MediaUrlUtils {
    static boolean isLocal(String url) {
        return !StreamUrlChecker.isStreamUrl(url);
    }
}
