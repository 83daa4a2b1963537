/*
 * Copies the ijk player's buffered percent straight into the player's bufferPosition, the same
 * field that message 3 of BufferingHandler writes.
 */
package com.talnero.playit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingUpdateListenerImpl implements IMediaPlayer.OnBufferingUpdateListener {
    final IjkPlayerImpl player;

    BufferingUpdateListenerImpl(IjkPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        player.bufferPosition = percent;
    }
}
