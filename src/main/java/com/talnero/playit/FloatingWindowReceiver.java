/*
 * Broadcast receiver for the floating window service. The page-start action closes the window and
 * the back-to-activity action returns to the activity. A null intent or any other action is
 * ignored.
 */
package com.talnero.playit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnero.playit.play.window.FloatingWindowService;

public class FloatingWindowReceiver extends BroadcastReceiver {
    final FloatingWindowService service;

    public FloatingWindowReceiver(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return ;
        }

        if ("play_action_page_start".equals(intent.getAction())) {
            FloatingWindowService.closeWindow(service);

        } else if ("play_action_back_activity".equals(intent.getAction())) {
            FloatingWindowService.returnToActivity(service);
        }
    }
}
