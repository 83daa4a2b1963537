/*
 * Routes broadcasts. Screen-on and user-present start PermanentService with its screen-present
 * action. Every other non-empty action is handled as a network change, which enqueues
 * CommonService work only when a connection is reported and at most once per five minutes.
 */
package com.talnero.playit.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.talnero.playit.Logger;
import com.talnero.playit.ContextInfoProvider;
import com.talnero.playit.ServiceEvent;
import com.talnero.playit.PlayItPrefs;

/**
 * Receiving a broadcast of a specified type.
 */

public class CommonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if(Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ||
                Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Logger.debug("CommonReceiver", "user screen on");

            Intent serviceIntent = new Intent(context, PermanentService.class);
            serviceIntent.setAction(PermanentService.ACTION_SCREEN_PRESENT);

            PermanentService.startPermanentService(context, serviceIntent);
            return;
        }

        Logger.debug("CommonReceiver", "network availablity changed event received");

        Pair<Boolean, Boolean> networkState = ContextInfoProvider.getNetworkState(context);
        // Stops only when both flags are false; either one being true is enough to go on.
        if (!networkState.first && !networkState.second) {
            Logger.debug("CommonReceiver", "Has no network connection");
            return;
        }

        // The threshold is 5 * 60 * 1000 = 300000 ms, so an event 120000 ms after the last stored
        // start is dropped. A clock set back makes elapsed negative, and that event is dropped
        // too.
        long elapsed = System.currentTimeMillis() - PlayItPrefs.getCommonServiceStartTime(context);
        if (elapsed < 5 * 60 * 1000) {
            Logger.debugFormat("CommonReceiver", "ignore too frequently network available event: %d ms", elapsed);
            return;
        }

        try {
            // The time is stored before enqueueing. A failed enqueue, whose exception is swallowed
            // below, still holds off further starts for five minutes.
            PlayItPrefs.setCommonServiceStartTime(context, System.currentTimeMillis());
            Intent netChangeIntent = new Intent(context, CommonService.class);
            netChangeIntent.putExtra("StartType", ServiceEvent.ConnChange.getCode());
            CommonService.enqueueWork(context, CommonService.class, CommonService.REQUEST_CODE, netChangeIntent, false);
        } catch (Exception e) {
        }
    }
}
