/*
 * Stand-in for the cloud-config client's sync schedule (its server can't be had): a schedule is
 * due once its period has passed since the last sync time stored under its name.
 */
package com.talnero.playit;

public class SyncSchedule {
    private final long lastSyncTime;
    private final long period;

    SyncSchedule(long lastSyncTime, long period) {
        this.lastSyncTime = lastSyncTime;
        this.period = period;
    }

    public boolean isDue() {
        return System.currentTimeMillis() - lastSyncTime >= period;
    }
}
