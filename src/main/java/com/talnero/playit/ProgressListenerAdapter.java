package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class ProgressListenerAdapter implements ProgressListener {
    final PlayNavigationView view;

    public ProgressListenerAdapter(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
        // Ignored at progress 0, at the end, or when total is Integer.MAX_VALUE; e.g. 40 of 100
        // updates, 100 of 100 does not.
        if (progress < total && progress != 0 && total != Integer.MAX_VALUE) {
            view.updateProgress(progress, total);
        }
    }
}
