/*
 * Handles the skip control on the flash screen: it reports the skip with the time since the last
 * show, then completes the flash callback.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.main.flash.FlashView;

public class FlashSkipClickListener implements View.OnClickListener {
    final FlashView flashView;

    public FlashSkipClickListener(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onClick(View v) {
        // With no callback there is nothing to finish, so the click is ignored and no skip is
        // reported.
        if (FlashView.getFlashCallback(flashView) == null) {
            return;
        }

        View skipView = (View) v.getTag();

        if (FlashView.getPlayItem(flashView) != null) {
            AnalyticsHub.collector.from("FlashView.mSkipClickListener.onClick")
                    .reportSkip(FlashView.getPlayItem(flashView), System.currentTimeMillis() - FlashView.getLastShowTime(flashView));
        }
        FlashView.getFlashCallback(flashView).onComplete();
    }
}
