/*
 * On completion, clears the view's paused-by-system flag and then asks it to recover playback
 * after resume; the exception argument is not read.
 */
package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class NavigationCallback extends ResultCallback {

    final PlayNavigationView view;

    public NavigationCallback(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void callback(Exception exception) {
        view.pausedBySystem = false;
        view.recoverAfterResume();
    }
}
