/*
 * Wraps the remote config singleton: initialize installs the local defaults and the fetch
 * interval, addListener starts a fetch whose listener only logs the outcome, and the getters read
 * values with a fallback to the local defaults.
 */
package com.talnero.playit;

import android.text.TextUtils;

import java.util.HashMap;

public class Config {
    public static long cacheExpiry = 43200L;
    public static String TAG = "FirebaseConfig";
    private static HashMap<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("new_video_remind_show_interval", 3);
        DEFAULTS.put("is_show_play_bar_battery", true);
        DEFAULTS.put("scan_file_by_disk", true);
    }

    public static void initialize() {
        // The fetch interval is 0 when AppConfig.isVersionOne() is true, otherwise cacheExpiry
        // (43200).
        RemoteConfigSettings settings = new RemoteConfigSettingsBuilder().setMinimumFetchInterval(AppConfig.isVersionOne() ? 0L : cacheExpiry).build();
        RemoteConfig.getInstance().setDefaults(DEFAULTS);
        RemoteConfig.getInstance().setConfigSettings(settings);
    }

    public static void addListener() {
        RemoteConfig.getInstance().fetch().addCompletionListener(new ConfigFetchListener());
    }

    public static double getDouble(String key) {
        double val;
        // The remote value wins when its string form is non-empty or the key has no local default;
        // otherwise the default Number is converted, so an empty remote
        // new_video_remind_show_interval yields 3.0.
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getString(key)) || !DEFAULTS.containsKey(key)) {
            val = RemoteConfig.getInstance().getDouble(key);
        } else {
            val = ((Number) DEFAULTS.get(key)).doubleValue();
        }
        Logger.verbose(TAG, "FirebaseConfigs.getDouble key " + key + " value " + val);
        return val;
    }

    public static boolean getBoolean(String key) {
        boolean val;
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getString(key)) || !DEFAULTS.containsKey(key)) {
            val = RemoteConfig.getInstance().getBoolean(key);
        } else {
            val = ((Boolean) DEFAULTS.get(key)).booleanValue();
        }
        Logger.verbose(TAG, "FirebaseConfigs.getBoolean key " + key + " value " + val);
        return val;
    }
}
