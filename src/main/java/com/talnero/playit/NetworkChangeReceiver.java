package com.talnero.playit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnero.playit.main.MainActivity;

/** A connectivity change: the config and data sync get another chance (NetworkSyncTask). */
public class NetworkChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new NetworkSyncTask(this));
    }
}
