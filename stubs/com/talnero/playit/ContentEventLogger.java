/*
 * Stand-in for the content-screen analytics, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

/**
 * Logs each call under the ContentEventLogger tag as the method's name and Arrays.toString of its
 * arguments, so any argument count and types compile.
 */
public class ContentEventLogger {
    private static final String TAG = "ContentEventLogger";

    public static void collectShare(Object... values) {
        Logger.d(TAG, "collectShare " + Arrays.toString(values));
    }

    public static void logEvent(Object... values) {
        Logger.d(TAG, "logEvent " + Arrays.toString(values));
    }

    public static void logEventValue(Object... values) {
        Logger.d(TAG, "logEventValue " + Arrays.toString(values));
    }

    public static void reportFavoriteEmptyClick(Object... values) {
        Logger.d(TAG, "reportFavoriteEmptyClick " + Arrays.toString(values));
    }

    public static void reportFavoriteList(Object... values) {
        Logger.d(TAG, "reportFavoriteList " + Arrays.toString(values));
    }

    public static void reportFolderCount(Object... values) {
        Logger.d(TAG, "reportFolderCount " + Arrays.toString(values));
    }

    public static void reportHistoryCleared(Object... values) {
        Logger.d(TAG, "reportHistoryCleared " + Arrays.toString(values));
    }

    public static void reportHistoryEmptyClick(Object... values) {
        Logger.d(TAG, "reportHistoryEmptyClick " + Arrays.toString(values));
    }

    public static void reportHistoryList(Object... values) {
        Logger.d(TAG, "reportHistoryList " + Arrays.toString(values));
    }

    public static void reportTabSelected(Object... values) {
        Logger.d(TAG, "reportTabSelected " + Arrays.toString(values));
    }
}
