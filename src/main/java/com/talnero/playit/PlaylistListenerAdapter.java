/*
 * Forwards playlist events as handler messages 24, 25 and 26 for replay, next and item selection;
 * the handler acts on them only after playback has completed.
 */
package com.talnero.playit;

import android.os.Message;

import com.talnero.playit.play.control.PlayNavigationView;

import java.util.List;

public class PlaylistListenerAdapter implements PlaylistListener {
    final PlayNavigationView view;

    public PlaylistListenerAdapter(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onReplay() {
        view.postMessageNow(24);
    }

    @Override
    public void onPlayNext() {
        view.postMessageNow(25);
    }

        @Override
        public void onItemSelected(List<PlayableItem> playList, int pos) {
            // obtainMessage takes a message for the view's handler; sendToTarget posts it with the
            // list in obj and the position in arg1.
            Message msg = view.handler().obtainMessage(26);
            msg.obj = playList;
            msg.arg1 = pos;
            msg.sendToTarget();
        }
}
