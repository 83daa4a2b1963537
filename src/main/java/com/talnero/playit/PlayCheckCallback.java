/*
 * Pauses playback when a new-feature reminder is shown over a started, non-idle player that is
 * playing. The conditions short-circuit in order, so the reminder is attempted only after the
 * state checks pass.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import com.talnero.playit.play.control.PlayNavigationView;

public class PlayCheckCallback extends ResultCallback {
    final PlayNavigationView view;

    public PlayCheckCallback(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void callback(Exception exception) {
        if (view.playState() != null && view.playState().isStarted() && !view.playState().isIdle()
                && NewFeatureHelper.showNewFeatureRemind((FragmentActivity) view.context())
                && view.mediaController().isPlaying()) {
            view.mediaController().pause();
        }
    }
}
