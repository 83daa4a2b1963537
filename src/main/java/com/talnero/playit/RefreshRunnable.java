/*
 * Delayed refresh posted by the content observer; it starts a rescan for data changes only when
 * refreshing is enabled and auto rescan is on.
 */
package com.talnero.playit;

class RefreshRunnable implements Runnable {

    final MainFragment fragment;

    RefreshRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.refreshEnabled) {
            return;
        }
        if (!FeatureConfig.isAutoRescan()) {
            return;
        }
        fragment.registerDataObserver();
    }
}
