/*
 * Handles the clear-thumbnail-cache confirmation. Confirming clears the ImageLoader cache directly
 * in onPositive, with no progress bar or task, and reports ok. Cancelling dismisses the dialog and
 * reports cancel.
 */
package com.talnero.playit;

class ClearThumbCacheDialogListener implements SettingsCallback {
    final AdvancedSettingsFragment owner;

    ClearThumbCacheDialogListener(AdvancedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        ImageLoader.getInstance().clearCache();
        StatsReporter.reportEvent(owner.getActivity(), "UF_SetClearThumbCache", "ok");
    }

    @Override
    public void onNegative() {
        owner.dialog.dismiss();
        StatsReporter.reportEvent(owner.getActivity(), "UF_SetClearThumbCache", "cancel");
    }
}
