/*
 * Stores the context globally, then starts a config sync for the fixed preference key list, gated
 * either on network state or on whether the COMMON_CONFIGS schedule is due.
 */
package com.talnero.playit;

import android.content.Context;
import android.util.Pair;

public class AppInitializer {
    public static void init(Context context) {
        initialize(context);
    }

    public static void initialize(Context context) {
        AppContext.set(context);
        AppConfig.setAppContext(context.getApplicationContext());
        Pair<Boolean, Boolean> status = ContextInfoProvider.getNetworkState(context);
        // Returns early only when both network flags are false; either one being true is enough to
        // start the sync.
        if (!status.first && !status.second) {
            return; // No network, skip initialization
        }
        PreferenceHelper.syncConfigs(context, PreferenceKeys.getKeys(), null);
    }

    public static void initialize(Context context, boolean flag1, boolean wifi) {
        SyncSchedule config = ConfigFactory.getConfig(context, flag1, wifi);
        if (config.isDue()) {
            PreferenceHelper.syncConfigsWithFlag(context, false, PreferenceKeys.getKeys(), null);
        }
    }
}
