package com.talnero.playit;

import android.os.Build;

import com.talnero.playit.play.window.PlayFloatingWindowView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Floating window: below API 17 playback shows once prepared; newer versions wait for onInfo.
 */
public class FloatingPreparedListener implements IMediaPlayer.OnPreparedListener {
    final PlayFloatingWindowView view;

    public FloatingPreparedListener(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            PlayFloatingWindowView.beginPlayback(view);
        }
    }
}
