package com.talnero.playit;

import android.os.Build;

import com.talnero.playit.play.control.PlayNavigationView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Starts playback when the media is prepared.
 */
public class PreparedListener implements IMediaPlayer.OnPreparedListener {

    final PlayNavigationView view;

    public PreparedListener(PlayNavigationView view) {
        this.view = view;
    }

    // Below API 17 playback begins once prepared; newer versions start it from onInfo
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.beginPlayback();
        }
    }

}
