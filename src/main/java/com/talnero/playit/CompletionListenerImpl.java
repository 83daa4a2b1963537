/*
 * Passes the ijk player's end-of-stream callback on to the player, so the player's own completion
 * handling runs.
 */
package com.talnero.playit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListenerImpl implements IMediaPlayer.OnCompletionListener {
    final IjkPlayerImpl player;

    CompletionListenerImpl(IjkPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        player.notifyCompletion();
    }
}
