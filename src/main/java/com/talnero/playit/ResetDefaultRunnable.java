package com.talnero.playit;

/**
 * Wraps the settings reset as a Runnable so it can be passed to TaskExecutor.
 */
class ResetDefaultRunnable implements Runnable {
    final ResetDefaultDialogListener owner;

    ResetDefaultRunnable(ResetDefaultDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SettingsResetManager.getInstance().reset();
    }
}
