/*
 * Stand-in for the version service (not to be had here). Asked by the user, the check opens the
 * app's store page, which shows whether there is a newer version; the silent check at start has
 * no server to ask, so it only logs.
 */
package com.talnero.playit;

import android.app.Activity;
import android.content.Context;

public class UpdateChecker {
    public static void checkUpdate(Context context) {
        RateUsHelper.openStorePage(context);
    }

    public static void check(Activity activity) {
        Logger.d("UpdateChecker", "no version server to ask");
    }
}
