/*
 * Listens for battery-changed broadcasts on behalf of a PlayActivity and pushes a derived power
 * value to its navigation view, skipping the update while that view is null.
 */
package com.talnero.playit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.talnero.playit.play.PlayActivity;

public class BatteryReceiver extends BroadcastReceiver {

    final PlayActivity activity;

    public BatteryReceiver(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Scale defaults to 100 when absent, and level * 100 / scale is integer division, so
            // the percentage is truncated before the float math. For example, 50 of 100 gives
            // 4921, a full battery gives 8125 and an empty one gives 1718.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales the battery percentage into the value range passed to setBatteryViewPower
            int power = (int) (level * 100 / scale * 100 / 10000.0F * 41.0F / 64.0F * 10000.0F + 1718.75F);
            if (PlayActivity.getNavigationView(activity) != null) {
                PlayActivity.getNavigationView(activity).setBatteryViewPower(power);
            }
        }
    }
}
