/*
 * Broadcast receiver tied to one main fragment that passes video watch broadcasts to it as
 * messages, with the int "type" extra as the command and the serializable "extra" list as data.
 */
package com.talnero.playit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class VideoWatchReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    public VideoWatchReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.talnero.action.VIDEO_WATCH".equals(intent.getAction())) {
            // A missing type extra becomes -1.
            int command = intent.getIntExtra("type", -1);
            List extras = (List) intent.getSerializableExtra("extra");
            MainFragment.handleMessageFor(fragment, command, extras);
        }
    }
}
