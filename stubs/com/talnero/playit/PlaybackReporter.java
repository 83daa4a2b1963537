/*
 * Stand-in for the playback analytics, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

public class PlaybackReporter {
    private static final String TAG = "PlaybackReporter";

    public static void reportError(Object... values) {
        Logger.d(TAG, "reportError " + Arrays.toString(values));
    }

    public static void reportLocalPlay(Object... values) {
        Logger.d(TAG, "reportLocalPlay " + Arrays.toString(values));
    }

    public static void reportPrepared(Object... values) {
        Logger.d(TAG, "reportPrepared " + Arrays.toString(values));
    }

    public static void reportStart(Object... values) {
        Logger.d(TAG, "reportStart " + Arrays.toString(values));
    }
}
