/*
 * Stand-in for the cloud data-sync client (its server can't be had): a sync request is logged and
 * goes nowhere.
 */
package com.talnero.playit;

import android.content.Context;

public class DataSyncHelper {
    public static void startSync(Context context, int type, boolean force, boolean background) {
        Logger.d("DataSyncHelper", "sync " + type + " requested; no server");
    }
}
