/*
 * Turns the floating window's function codes into calls on its view: a step of −1 or +1 through
 * the playlist, or a play/pause toggle. Any other code does nothing.
 */
package com.talnero.playit;

import com.talnero.playit.play.window.PlayFloatingWindowView;

/** The floating window's buttons: 30 previous, 8 play/pause, 31 next. */
public class ControlBarClickListener implements FloatingFunctionClickListener {
    final PlayFloatingWindowView view;

    public ControlBarClickListener(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void onFunctionClick(int function) {
        switch (function) {
            case 30:
                PlayFloatingWindowView.skipItem(view, -1);
                break;
            case 8:
                PlayFloatingWindowView.switchPlayPause(view);
                break;
            case 31:
                PlayFloatingWindowView.skipItem(view, 1);
                break;
        }
    }
}
