package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class CacheProgressListenerAdapter implements CacheProgressListener {
    final PlayNavigationView view;

    public CacheProgressListenerAdapter(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onCacheProgress(String url, int cached, int total) {
        // Ignored when nothing is cached yet, the cache is complete, or total is
        // Integer.MAX_VALUE; e.g. 40 of 100 updates, 100 of 100 does not.
        if (cached < total && cached != 0 && total != Integer.MAX_VALUE) {
            view.updateProgress(cached, total);
        }
    }
}
