package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class PlayControlVisibilityListener implements OnStateListener {
    final PlayNavigationView view;

    public PlayControlVisibilityListener(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(int state) {
        view.postMessageNow(state);
        // Any state but 16 restarts the 4000 ms timer for message 0, so the bar hides 4 s after
        // the last change.
        if (state != 16) {
            view.handler().removeMessages(0);
            view.postMessageDelayed(0, false, 4000L, null);
        }
    }
}
