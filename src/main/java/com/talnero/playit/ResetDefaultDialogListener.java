/*
 * Handles the reset-to-defaults confirmation. Confirming hands a ResetDefaultRunnable to
 * TaskExecutor and reports ok straight after the handoff, not from the runnable. Cancelling
 * dismisses the dialog and reports cancel.
 */
package com.talnero.playit;

class ResetDefaultDialogListener implements SettingsCallback {
    final AdvancedSettingsFragment owner;

    ResetDefaultDialogListener(AdvancedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        TaskExecutor.executeRunnable(new ResetDefaultRunnable(this));
        StatsReporter.reportEvent(owner.getActivity(), "UF_SetReset", "ok");
    }

    @Override
    public void onNegative() {
        owner.dialog.dismiss();
        StatsReporter.reportEvent(owner.getActivity(), "UF_SetReset", "cancel");
    }
}
