/*
 * Stand-in for the event analytics SDK, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(Object... values) {
        Logger.d(TAG, "logEvent " + Arrays.toString(values));
    }

    public static void notifyAction(Object... values) {
        Logger.d(TAG, "notifyAction " + Arrays.toString(values));
    }

    public static void onEvent(Object... values) {
        Logger.d(TAG, "onEvent " + Arrays.toString(values));
    }

    public static void onEventWithValue(Object... values) {
        Logger.d(TAG, "onEventWithValue " + Arrays.toString(values));
    }
}
