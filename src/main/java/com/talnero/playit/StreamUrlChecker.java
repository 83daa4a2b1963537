package com.talnero.playit;

/** Network streams, as opposed to files on the device. */
class StreamUrlChecker {
    static boolean isStreamUrl(String url) {
        return url != null && url.matches("(?i)(https?|rtsp|rtmp)://.*");
    }
}
