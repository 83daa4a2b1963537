/*
 * Restarts playback of the view's current item when the result callback runs, whatever exception
 * is passed in.
 */
package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class PlayCurrentCallback extends ResultCallback {
    final PlayNavigationView view;

    public PlayCurrentCallback(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void callback(Exception exception) {
        view.startPlay(view.currentItem());
    }
}
