/*
 * Stand-in for the cloud-config client (its server can't be had): getInt and getLong read the
 * values stored on the device, the sync calls do nothing.
 */
package com.talnero.playit;

import android.content.Context;

public class PreferenceHelper {
    public static int getInt(Context context, String key, int def) {
        return new PreferenceStore(context).get(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return new PreferenceStore(context).get(key, def);
    }

    public static void syncConfigs(Context context, java.util.List<String> keys, Object listener) {
    }

    public static void syncConfigsWithFlag(Context context, boolean flag, java.util.List<String> keys, Object listener) {
    }

    public static void syncConfigsForPortal(Context context, String portal, boolean flag, java.util.List<?> primaryKeys, java.util.List<?> secondaryKeys) {
    }
}
