/*
 * Result callback that makes the floating view play its current item again each time it fires,
 * without looking at the exception it receives.
 */
package com.talnero.playit;

import com.talnero.playit.play.window.PlayFloatingWindowView;

public class FloatingViewCallback extends ResultCallback {
    final PlayFloatingWindowView view;

    public FloatingViewCallback(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void callback(Exception e) {
        view.playItem(PlayFloatingWindowView.getCurrentItem(view));
    }
}
