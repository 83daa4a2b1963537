/*
 * Stand-in for the activity analytics SDK, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

/**
 * Logs each call under one tag as the method's name followed by Arrays.toString of its arguments.
 */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker";

    public static void onEvent(Object... values) {
        Logger.d(TAG, "onEvent " + Arrays.toString(values));
    }

    public static void onPause(Object... values) {
        Logger.d(TAG, "onPause " + Arrays.toString(values));
    }

    public static void onPaused(Object... values) {
        Logger.d(TAG, "onPaused " + Arrays.toString(values));
    }

    public static void onResume(Object... values) {
        Logger.d(TAG, "onResume " + Arrays.toString(values));
    }

    public static void onResumed(Object... values) {
        Logger.d(TAG, "onResumed " + Arrays.toString(values));
    }

    public static void release(Object... values) {
        Logger.d(TAG, "release " + Arrays.toString(values));
    }

    public static void setup(Object... values) {
        Logger.d(TAG, "setup " + Arrays.toString(values));
    }

    public static void start(Object... values) {
        Logger.d(TAG, "start " + Arrays.toString(values));
    }
}
