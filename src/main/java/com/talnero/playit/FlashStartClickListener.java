/*
 * Handles the flash screen's start button: only when its checkbox is checked does it save the
 * user's agreement in prefs, mark the view agreed and start its timer with the view's delay.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.main.flash.FlashView;

public class FlashStartClickListener implements View.OnClickListener {
    final FlashView flashView;

    public FlashStartClickListener(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onClick(View v) {
        if (!FlashView.getCheckBoxChecked(flashView)) {
            return;
        }

        PlayItPrefs.setAgreeUserProtocol(FlashView.getHostActivity(flashView), true);

        FlashView.setAgreed(flashView, true);
        FlashView.startTimer(flashView, FlashView.getDelayMillis(flashView));
    }
}
