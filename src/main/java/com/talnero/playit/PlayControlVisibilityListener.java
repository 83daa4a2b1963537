package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class PlayControlVisibilityListener implements FunctionClickListener {
    final PlayNavigationView view;

    public PlayControlVisibilityListener(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onFunctionClick(int what) {
        view.postMessageNow(what);
        // Any code but 16 restarts the 4000 ms timer for message 0, so the bar hides 4 s after
        // the last tap.
        if (what != 16) {
            view.handler().removeMessages(0);
            view.postMessageDelayed(0, false, 4000L, null);
        }
    }
}
