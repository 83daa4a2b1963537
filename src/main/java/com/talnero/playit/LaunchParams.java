package com.talnero.playit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Where a start came from (the "portal"), carried in the intent and the fragment arguments. */
public class LaunchParams {
    private static final String KEY_PORTAL = "portal";
    private final String portal;

    private LaunchParams(String portal) {
        this.portal = portal;
    }

    public static void putPortal(Intent intent, String portal) {
        intent.putExtra(KEY_PORTAL, portal);
    }

    public static LaunchParams fromIntent(Intent intent) {
        return new LaunchParams(intent.getStringExtra(KEY_PORTAL));
    }

    public static void putToBundle(Bundle bundle, String portal) {
        bundle.putString(KEY_PORTAL, portal);
    }

    /** Counts the start and logs where it came from. */
    public static void record(Context context, LaunchParams params, UserInfoHelper user) {
        PlayItPrefs.incrementPortalTimes(context);
        Logger.i("LaunchParams", "start " + PlayItPrefs.getPortalTimes(context) + " from " + params + ", " + user);
    }

    @Override
    public String toString() {
        return portal == null ? "unknown_portal" : portal;
    }
}
