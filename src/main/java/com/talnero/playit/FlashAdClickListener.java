/*
 * Launches the flash screen's current item's action through ActionLauncher, tagged "from_flash",
 * and then reports the click to analytics; an action type of 0 does neither.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.main.flash.FlashView;

public class FlashAdClickListener implements View.OnClickListener {
    final FlashView flashView;

    public FlashAdClickListener(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onClick(View v) {
        if (FlashView.getPlayItem(flashView).getAction().getType() == 0) {
            return;
        }

        ActionLauncher.launch(FlashView.getHostContext(flashView), FlashView.getPlayItem(flashView).getId(),
                FlashView.getPlayItem(flashView).getAction().getType(), FlashView.getPlayItem(flashView).getAction().getParam(), "from_flash");
        AnalyticsHub.collector.from("FlashView.mEnterClickListener.onClick").reportClick(FlashView.getPlayItem(flashView));
    }
}
