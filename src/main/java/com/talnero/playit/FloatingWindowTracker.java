/*
 * The collect and track methods only write a debug line under one tag; saveWindowSize is the only
 * one that keeps anything, storing width and height under two keys of a new PreferenceStore.
 */
package com.talnero.playit;

import android.content.Context;

/** Floating window events for analytics (logged only), and the last window size the user set. */
public class FloatingWindowTracker {
    private static final String TAG = "FloatingWindowTracker";

    public static void collectFloatingWindowFailed(Context context, String reason, int code) {
        Logger.d(TAG, "floating window failed: " + reason + " " + code);
    }

    public static void collectFloatingWindowStart(Context context, int mode) {
        Logger.d(TAG, "floating window start, mode " + mode);
    }

    public static void trackPlayItem(Context context, VideoItem item) {
        // A null item logs "play item null" instead of failing.
        Logger.d(TAG, "play item " + (item == null ? null : item.getUrl()));
    }

    public static void trackPlayPause(Context context, boolean play) {
        Logger.d(TAG, "play/pause " + play);
    }

    /**
     * Each call overwrites both keys, so the stored pair always comes from one call.
     */
    public static void saveWindowSize(Context context, int width, int height) {
        PreferenceStore store = new PreferenceStore(context);
        store.put("floating_window_width", width);
        store.put("floating_window_height", height);
    }
}
