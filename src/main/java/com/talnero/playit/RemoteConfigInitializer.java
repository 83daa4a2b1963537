package com.talnero.playit;

import android.content.Context;

/** Sets up the remote config's defaults and settings, and fetches it. */
public class RemoteConfigInitializer {
    public static void init(Context context) {
        Config.initialize();
        Config.addListener();
    }
}
