/*
 * Once the player's view has been created, binds the player to the view's session and logs the
 * current playlist index.
 */
package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class PlayViewCreatedListener implements OnActionListener {
    final PlayNavigationView view;

    public PlayViewCreatedListener(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        view.player().bind(view.session());
        Logger.debug("UI.PlayNavigationView", "BasePlayProxy.OnViewCreatedListener " + view.playListManager().getCurrentIndex());
    }
}
