/*
 * On a player info callback, signals the first frame and reports load time for the current item,
 * unless it is null or already checked.
 */
package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

public class PlayInfoCallback extends ResultCallback {
    final PlayNavigationView view;

    public PlayInfoCallback(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void callback(Exception exception) {
        VideoItem item = view.currentItem();
        if (item != null && !item.isChecked) {
            Logger.debug("UI.PlayNavigationView", "MediaPlayer.OnInfoListener.onInfo :" + view.mediaController().isPlaying());
            view.mediaController().onFirstFrame();
            // Load time is the current clock minus hisPlayTime; a hisPlayTime 1500 ms in the past
            // reports 1500.
            PlayerStatsReporter.collectLoadTime(view.context(), System.currentTimeMillis() - item.hisPlayTime);
        }
    }
}
