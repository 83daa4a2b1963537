/*
 * Confirmation callback for the history screen: confirming runs HistoryActivity.onClearConfirmed,
 * and cancelling does nothing.
 */
package com.talnero.playit;

import com.talnero.playit.content.activity.HistoryActivity;

public class HistoryActionCallback implements SettingsCallback {
    final HistoryActivity activity;

    public HistoryActionCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        HistoryActivity.onClearConfirmed(activity);
    }

    @Override
    public void onNegative() {
    }
}
