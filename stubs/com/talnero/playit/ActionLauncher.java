/* Stand-in for the ad service's click handler (not to be had here): the click is only logged. */
package com.talnero.playit;

import android.content.Context;

public class ActionLauncher {
    public static void launch(Context context, String id, int type, String param, String from) {
        Logger.d("ActionLauncher", "ad " + id + " action " + type + " " + param + " from " + from);
    }
}
