/*
 * Stand-in for the audio-track analytics, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

public class TrackClickReporter {
    private static final String TAG = "TrackClickReporter";

    public static void reportSubtitleClick(Object... values) {
        Logger.d(TAG, "reportSubtitleClick " + Arrays.toString(values));
    }

    public static void reportTrackCount(Object... values) {
        Logger.d(TAG, "reportTrackCount " + Arrays.toString(values));
    }
}
