/*
 * Reacts to media player info events for a PlayNavigationView: on API 17 and later, codes 3 and
 * 10002 start playback there, and code 10001 stores the extra value as the current item's
 * rotation. It returns false for every event.
 */
package com.talnero.playit;

import android.os.Build;

import com.talnero.playit.play.control.PlayNavigationView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class InfoListener implements IMediaPlayer.OnInfoListener {

    final PlayNavigationView view;

    public InfoListener(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (what == 3 || what == 10002) {
                view.beginPlayback();
            }
        }
        if (what == 10001) {
            VideoItem item = view.currentItem();
            if (item == null) {
                item = new VideoItem();
            }
            item.rotation = extra;
        }
        return false;
    }

}
