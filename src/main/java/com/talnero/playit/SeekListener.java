/*
 * Connects a seek bar to a PlayNavigationView: user drags show a preview time, and releasing posts
 * the last computed target as message 11. Progress is read as parts of 1000, so progress 250 on a
 * 60000 duration gives 15000.
 */
package com.talnero.playit;

import android.widget.SeekBar;

import com.talnero.playit.play.control.PlayNavigationView;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final PlayNavigationView view;
    private int seekTarget;

    public SeekListener(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        int duration = view.duration();
        // A duration of -1 means it is unknown, so no target is computed.
        if (duration == -1) {
            return;
        }
        seekTarget = (int) ((duration * 1L * progress) * 1.0d / 1000);
        view.controlBar().setCurrentTime(seekTarget);
        view.postMessageDelayed(0, true, 4000L, null);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.playState().setSeeking(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.postMessageWithObj(11, false, new Integer(seekTarget));
        view.playState().setSeeking(false);
    }
}
