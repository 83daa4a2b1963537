/*
 * Dialog callback that opens this app's system settings page through
 * FloatingWindowHelper.buildAppSettingsIntent on a positive answer, and does nothing on a negative
 * one.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

final class AppSettingsLauncher implements SettingsCallback {
    final FragmentActivity activity;

    AppSettingsLauncher(FragmentActivity activity) {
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
