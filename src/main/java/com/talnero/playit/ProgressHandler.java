/*
 * Receives progress messages carrying the URL in obj, the progress in arg1 and the total in arg2.
 * what 10 is the repeating poll, 11 reports a full amount and 12 reports a given progress once.
 * Only case 10 schedules another update.
 */
package com.talnero.playit;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

/**
 * Polls the playback progress every 500 ms and reports it to the controller's progress listeners.
 */
class ProgressHandler extends Handler {

    final MediaController owner;

    ProgressHandler(MediaController mediaController) {
        this.owner = mediaController;
    }

    @Override
    public void handleMessage(Message message) {
        int limit;
        int bound;
        String url = (String) message.obj;
        int progress = message.arg1;
        int total = message.arg2;
        switch (message.what) {
            case 10:
                // A total of 0 or Integer.MAX_VALUE counts as unknown, so polling continues
                // without notifying listeners.
                if (total != Integer.MAX_VALUE && total != 0) {
                    // Example: cachedBytes 200 with progress 900 and total 1000 gives 1100, which
                    // reaches 1000, so the tracker finishes and polling stops without a listener
                    // call.
                    if (this.owner.cachedBytes + progress >= total) {
                        this.owner.cacheTracker.finish();
                        return;
                    }
                    Iterator it = this.owner.progressListeners.iterator();
                    while (it.hasNext()) {
                        ProgressListener listener = (ProgressListener) it.next();
                        listener.onProgress(url, progress, total);
                    }
                    // Asks the controller to schedule the next progress update 500 ms later.
                    this.owner.scheduleProgress(url, 500);
                    return;
                }
                this.owner.scheduleProgress(url, 500);
                return;
            case 11:
                // A total of 0 becomes Integer.MAX_VALUE, and that bound is reported as both the
                // progress and the total.
                if (total == 0) {
                    bound = Integer.MAX_VALUE;
                } else {
                    bound = total;
                }
                Iterator it2 = this.owner.progressListeners.iterator();
                while (it2.hasNext()) {
                    ((ProgressListener) it2.next()).onProgress(url, bound, bound);
                }
                return;
            case 12:
                // As in case 11, a total of 0 becomes Integer.MAX_VALUE, but the actual progress
                // is passed through.
                if (total == 0) {
                    limit = Integer.MAX_VALUE;
                } else {
                    limit = total;
                }
                Iterator it3 = this.owner.progressListeners.iterator();
                while (it3.hasNext()) {
                    ((ProgressListener) it3.next()).onProgress(url, progress, limit);
                }
                return;
            default:
                return;
        }
    }
}
