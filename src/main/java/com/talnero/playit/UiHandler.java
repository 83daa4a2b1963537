/*
 * Binds to the main looper, so messages sent from any thread change the control bar's visibility
 * on the UI thread, where Android views must be touched.
 */
package com.talnero.playit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.talnero.playit.play.window.PlayFloatingWindowView;

/** Message 0 hides the floating window's buttons, 1 shows them. */
public class UiHandler extends Handler {
    final PlayFloatingWindowView view;

    public UiHandler(PlayFloatingWindowView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value matches neither branch and is ignored.
        if (msg.what == 0) {
            PlayFloatingWindowView.getControlBar(view).setVisibility(View.GONE);
        } else if (msg.what == 1) {
            PlayFloatingWindowView.getControlBar(view).setVisibility(View.VISIBLE);
        }
    }
}
