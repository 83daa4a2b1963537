package com.talnero.playit;

/**
 * Opens this app's settings page when the dialog is confirmed. Cancel does nothing.
 */
final class AppSettingsLauncher implements ConfirmListener {
    final HostActivity activity;

    AppSettingsLauncher(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.startActivity(FloatingWindowHelper.buildAppSettingsIntent(activity));
    }

    @Override
    public void onNegative() {
    }
}
