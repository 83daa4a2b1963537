package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class PreparePlayTask extends BackgroundTask {
    final VideoItem item;
    final PlayNavigationView view;

    public PreparePlayTask(PlayNavigationView view, VideoItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void execute() {
        // Resets the session in the background, before the new item binds to it.
        view.session().reset();
    }

    @Override
    public void callback(Exception exception) {
        // Runs whatever the exception holds, attaching the session and starting the item given at
        // construction.
        view.player().bind(view.session());
        view.playItem(item);
    }
}
