package com.talnero.playit;

import android.os.Handler;
import android.os.Looper;

/**
 * Wraps the settings reset as a Runnable so it can be passed to TaskExecutor. Once it is done, the
 * page's switches show the defaults.
 */
class ResetDefaultRunnable implements Runnable {
    final ResetDefaultDialogListener owner;

    ResetDefaultRunnable(ResetDefaultDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SettingsResetManager.getInstance().reset();
        new Handler(Looper.getMainLooper()).post(owner.owner::updateSwitches);
    }
}
