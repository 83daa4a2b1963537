/*
 * Handles the clear-history confirmation. Confirming shows the page's progress bar and hands the
 * work to ClearHistoryTask, which reports ok and hides the bar again. Cancelling dismisses the
 * dialog and reports cancel.
 */
package com.talnero.playit;

import android.view.View;

class ClearHistoryDialogListener implements SettingsCallback {
    final AdvancedSettingsFragment owner;

    ClearHistoryDialogListener(AdvancedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.progressBar.setVisibility(View.VISIBLE);
        TaskExecutor.execute(new ClearHistoryTask(this));
    }

    @Override
    public void onNegative() {
        owner.dialog.dismiss();
        StatsReporter.reportEvent(owner.getActivity(), "UF_SetClearHistory", "cancel");
    }
}
