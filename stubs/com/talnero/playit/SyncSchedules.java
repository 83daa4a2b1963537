/*
 * Stand-in for the cloud-config client's schedule store (its server can't be had): the last sync
 * time of each schedule is read from the device's settings.
 */
package com.talnero.playit;

import android.content.Context;

public class SyncSchedules {
    public static SyncSchedule get(Context context, String name, long period, long retryPeriod) {
        return new SyncSchedule(new PreferenceStore(context).get("sync_time_" + name, 0L), period);
    }
}
