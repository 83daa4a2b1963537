package com.talnero.playit;

import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Wakes the thread waiting in setDataSourceImpl on the same AtomicBoolean once preparation
 * completes.
 */
class PrepareWaitListener implements IMediaPlayer.OnPreparedListener {

    final AtomicBoolean lock;

    final IjkPlayerImpl player;

    PrepareWaitListener(IjkPlayerImpl player, AtomicBoolean lock) {
        this.player = player;
        this.lock = lock;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        synchronized (this.lock) {
            // Set first, so a prepare that completes before the wait is not lost.
            this.lock.set(true);
            this.lock.notify();
        }
    }
}
