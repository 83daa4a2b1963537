/*
 * Stand-in for the list-view analytics, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

public class ViewStats {
    private static final String TAG = "ViewStats";

    public static void reportLayoutType(Object... values) {
        Logger.d(TAG, "reportLayoutType " + Arrays.toString(values));
    }

    public static void reportLoadDuration(Object... values) {
        Logger.d(TAG, "reportLoadDuration " + Arrays.toString(values));
    }

    public static void reportSortType(Object... values) {
        Logger.d(TAG, "reportSortType " + Arrays.toString(values));
    }
}
