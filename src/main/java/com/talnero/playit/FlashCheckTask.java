/*
 * Background task that loads the ad for the flash view's play item and, if the loader then reports
 * it available, marks that item as preloaded. An AdLoadException or RuntimeException ends the task
 * without marking anything.
 */
package com.talnero.playit;

import com.talnero.playit.main.flash.FlashView;

public class FlashCheckTask extends BaseTask {
    final FlashView flashView;

    public FlashCheckTask(FlashView flashView, String taskName) {
        super(taskName);
        this.flashView = flashView;
    }

    @Override
    public void execute() {
        try {
            AdLoader.load(FlashView.getPlayItem(flashView));
            if (AdLoader.isAvailable(flashView.getContext(), FlashView.getPlayItem(flashView))) {
                AdLoader.markPreloaded(FlashView.getPlayItem(flashView), true);
            }
        } catch (AdLoadException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
    }
}
