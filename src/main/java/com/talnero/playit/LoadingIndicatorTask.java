/*
 * A ResultCallback that redraws the floating window's loading indicator when called; the exception
 * passed in is ignored, so success and failure both end in the same redraw.
 */
package com.talnero.playit;

import com.talnero.playit.play.window.PlayFloatingWindowView;

public class LoadingIndicatorTask extends ResultCallback {
    final PlayFloatingWindowView view;

    public LoadingIndicatorTask(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void callback(Exception e) {
        PlayFloatingWindowView.refreshLoadingIndicator(view);
    }
}
