/*
 * Works with FloatingPreparedListener, which covers systems below API 17, so the floating window
 * starts playback from one of the two callbacks depending on the API level.
 */
package com.talnero.playit;

import android.os.Build;

import com.talnero.playit.play.window.PlayFloatingWindowView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Floating window: on API 17+ playback shows on info codes 3 and 10002.
 */
public class FloatingInfoListener implements IMediaPlayer.OnInfoListener {
    final PlayFloatingWindowView view;

    public FloatingInfoListener(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (what == 3 || what == 10002)) {
            PlayFloatingWindowView.beginPlayback(view);
        }
        // Returns false whatever the info code.
        return false;
    }
}
