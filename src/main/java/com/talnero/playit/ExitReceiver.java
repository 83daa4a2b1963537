/*
 * Finishes its activity when the broadcast action is EXIT_SELF. Any other action, including the
 * logout action the activity also registers for, is ignored.
 */
package com.talnero.playit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {
    final BaseFragmentActivity activity;

    ExitReceiver(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if("com.talnero.action.EXIT_SELF".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
