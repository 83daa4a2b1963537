/*
 * Delay callback that ends the flash screen by calling its flash callback's onComplete when the
 * wait allows it.
 */
package com.talnero.playit;

import com.talnero.playit.main.flash.FlashView;

public class FlashDelayTask extends ResultCallback {
    final FlashView flashView;

    public FlashDelayTask(FlashView flashView, long duration) {
        this.flashView = flashView;
        this.duration = duration;
    }

    final long duration;

    @Override
    public void callback(Exception exception) {
        // Since && binds before ||, a zero duration always completes; otherwise the user must have
        // agreed and no ad may be loaded yet.
        if (duration == 0 || FlashView.isAgreed(flashView) && !FlashView.isAdLoaded(flashView)) {
            if (FlashView.getAdInfo(flashView) == null || !FlashView.getAdInfo(flashView).isValid() || FlashView.isReady(flashView)) {
                FlashView.getFlashCallback(flashView).onComplete();
            } else {
                FlashView.getFlashCallback(flashView).onComplete();
            }
        }
    }
}
