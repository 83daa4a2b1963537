/*
 * Stand-in for the settings and invite analytics, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

public class StatsReporter {
    private static final String TAG = "StatsReporter";

    /** The name an analytics event gives a colour: its hex value. */
    public static String getColorName(int color) {
        return String.format("#%08X", color);
    }

    public static void reportBluetoothDialogResult(Object... values) {
        Logger.d(TAG, "reportBluetoothDialogResult " + Arrays.toString(values));
    }

    public static void reportEvent(Object... values) {
        Logger.d(TAG, "reportEvent " + Arrays.toString(values));
    }

    public static void reportInviteEvent(Object... values) {
        Logger.d(TAG, "reportInviteEvent " + Arrays.toString(values));
    }

    public static void reportSubtitleLayout(Object... values) {
        Logger.d(TAG, "reportSubtitleLayout " + Arrays.toString(values));
    }

    public static void reportSubtitlePosition(Object... values) {
        Logger.d(TAG, "reportSubtitlePosition " + Arrays.toString(values));
    }

    public static void reportSubtitleTextAction(Object... values) {
        Logger.d(TAG, "reportSubtitleTextAction " + Arrays.toString(values));
    }

    /** The label an analytics event gives a text size. */
    public static String textSizeLabel(int size) {
        return String.valueOf(size);
    }
}
