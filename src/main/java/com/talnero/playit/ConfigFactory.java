/*
 * Builds SyncSchedule objects named COMMON_CONFIGS whose period is read from preferences with a
 * fallback, and whose last argument is always half that period.
 */
package com.talnero.playit;

import android.content.Context;

public final class ConfigFactory {
    public static SyncSchedule getCommonConfig(Context context) {
        long period = PreferenceHelper.getLong(context, "cfg_pd", 14400000L);
        return SyncSchedules.get(context, "COMMON_CONFIGS", period, period / 2L);
    }

    public static SyncSchedule getConfig(Context context, boolean flag1, boolean wifi) {
        // With wifi true the key cfg_pd_wifi falls back to 64800000, giving 32400000 as the half;
        // otherwise cfg_pd_mobile falls back to 129600000.
        long period = PreferenceHelper.getLong(context, wifi ? "cfg_pd_wifi" : "cfg_pd_mobile", wifi ? 64800000L : 129600000L);
        return SyncSchedules.get(context, "COMMON_CONFIGS", period, period / 2L);
    }

    public static SyncSchedule create(Context context, String name, long period, long retryPeriod) {
        return SyncSchedules.get(context, name, period, retryPeriod);
    }
}
