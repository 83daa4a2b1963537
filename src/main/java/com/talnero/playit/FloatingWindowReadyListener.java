/*
 * Action listener that binds the view's render view to its player when fired, but only while the
 * view's play mode is 0; other modes stay unbound.
 */
package com.talnero.playit;

import com.talnero.playit.play.window.PlayFloatingWindowView;

public class FloatingWindowReadyListener implements OnActionListener {
    final PlayFloatingWindowView view;

    public FloatingWindowReadyListener(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        if (PlayFloatingWindowView.getPlayMode(view) == 0) {
            PlayFloatingWindowView.getRenderView(view).bind(PlayFloatingWindowView.getPlayer(view));
        }
    }
}
