/*
 * Turns media store change notifications into one delayed refresh: each change cancels the pending
 * task and posts it again, so a burst of changes runs it once, 5 seconds after the last change.
 */
package com.talnero.playit;

import android.database.ContentObserver;
import android.os.Handler;

class MediaContentObserver extends ContentObserver {
    final Runnable task;
    final MainFragment fragment;

    MediaContentObserver(MainFragment fragment, Handler handler, Runnable task) {
        super(handler);
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (FeatureConfig.isAutoRescan() || fragment.refreshEnabled) {
            fragment.handler.removeCallbacks(task);
            fragment.handler.postDelayed(task, 5000L);
            Logger.debug("UI.MainFragment", "content-observer: Media Library changes, will refresh content");
        }
    }
}
