/*
 * Stand-in for the VobSub parse analytics, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import android.content.Context;

public class ParseReporter {
    private static final String TAG = "ParseReporter";

    public static void reportParseTime(Context context, long millis) {
        Logger.d(TAG, "parse time " + millis + " ms");
    }

    public static void reportParseError(Context context, String error) {
        Logger.d(TAG, "parse error " + error);
    }
}
