package com.talnero.playit;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Starts the floating window service from the player; it goes to the foreground itself. */
public class ActivityLauncher {
    public static void launch(Activity activity, Intent intent) {
        ContextCompat.startForegroundService(activity, intent);
    }
}
