/*
 * Work item for a plain service start. complete stops the service for this startId unless the
 * intent set isStopSelf to false.
 */
package com.talnero.playit;

import android.content.Intent;

final class StopSelfWorkItem implements WorkItem {
    final BackgroundService service;
    final Intent intent;
    final int startId;
    boolean shouldStopSelf;

    StopSelfWorkItem(BackgroundService service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;

        try {
            // A missing extra and a failure while reading the extras both leave it set to stop.
            shouldStopSelf = intent.getBooleanExtra("isStopSelf", true);
        } catch (Exception e) {
            shouldStopSelf = true;
        }
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void complete() {
        if (shouldStopSelf) {
            Logger.d("BackgroundService", "Stopping self: #" + startId);
            // stopSelf(startId) stops the service only if startId is its most recent start.
            service.stopSelf(startId);
            return;
        }
    }
}
