/*
 * Stand-in for the ad service's asset loader (not to be had here): there is no ad server to fetch
 * from, so loading fails and no asset is found.
 */
package com.talnero.playit;

import android.content.Context;

public class AdLoader {
    public static MediaItem findAdItem(AdItem item, boolean landscape) {
        return null;
    }

    public static void load(AdItem item) throws AdLoadException {
        throw new AdLoadException("no ad server");
    }

    public static boolean isAvailable(Context context, AdItem item) {
        return false;
    }

    public static void markPreloaded(AdItem item, boolean preloaded) {
    }
}
