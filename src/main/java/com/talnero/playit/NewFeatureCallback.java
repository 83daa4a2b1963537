/*
 * Handles the new-feature dialog's buttons. Positive opens PlaysetActivity, and both buttons then
 * hide the system UI again on the same activity.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;

import com.talnero.playit.settings.playset.PlaysetActivity;

final class NewFeatureCallback implements SettingsCallback {
    final FragmentActivity activity;

    NewFeatureCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.startActivity(new Intent(activity, PlaysetActivity.class));
        BrightnessHelper.hideSystemUi(activity);
    }

    @Override
    public void onNegative() {
        BrightnessHelper.hideSystemUi(activity);
    }
}
