/*
 * Loads the flash play item in the background using the application context, then refreshes the ad
 * if an item arrived and the view is not yet ready.
 */
package com.talnero.playit;

import com.talnero.playit.main.flash.FlashView;

public class FlashLoadTask extends BackgroundTask {
    final FlashView flashView;

    public FlashLoadTask(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void execute() {
        FlashView.setPlayItem(flashView, AnalyticsHub.loadFlashItem(flashView.getContext().getApplicationContext()));
    }

    @Override
    public void callback(Exception exception) {
        if (FlashView.getPlayItem(flashView) != null && !FlashView.isReady(flashView)) {
            FlashView.refreshAd(flashView);
        }

        // Recorded after every load, even a failed one; the skip listener subtracts this time to
        // report how long the screen was shown.
        FlashView.setLastShowTime(flashView, System.currentTimeMillis());
        FlashView.pollVisibility(flashView);
    }
}
