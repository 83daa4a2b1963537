package com.talnero.playit;

import com.talnero.playit.main.flash.FlashView;

public class FlashDelayTask extends ResultCallback {
    final FlashView flashView;

    public FlashDelayTask(FlashView flashView1, long startTime) {
        this.flashView = flashView1;
        this.startTime = startTime;
    }

    final long startTime;

    @Override
    public void callback(Exception exception) {
        if (startTime == 0 || FlashView.isTablet(flashView) && !FlashView.isAdLoaded(flashView)) {
            if (FlashView.getAdInfo(flashView) == null || !FlashView.getAdInfo(flashView).isValid() || FlashView.isReady(flashView)) {
                FlashView.getFlashCallback(flashView).onComplete();
            } else {
                FlashView.getFlashCallback(flashView).onComplete();
            }
        }
    }
}
