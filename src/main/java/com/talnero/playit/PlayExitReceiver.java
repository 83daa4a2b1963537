/*
 * Finishes the PlayActivity it was built with when it receives the app's EXIT_SELF broadcast
 * action; any other action is ignored.
 */
package com.talnero.playit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnero.playit.play.PlayActivity;

public class PlayExitReceiver extends BroadcastReceiver {

    final PlayActivity activity;


    public PlayExitReceiver(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.talnero.action.EXIT_SELF".equals(action)) {
            activity.finish();
        }
    }
}
