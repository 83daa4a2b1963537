/*
 * Stand-in for the event analytics SDK (second facade), which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

public class Analytics2 {
    private static final String TAG = "Analytics2";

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
