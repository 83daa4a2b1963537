package com.talnero.playit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * An error while a source is being prepared ends that wait as a failed prepare, which the loading
 * step reports; later errors go to the event listener.
 */
class ErrorListenerImpl implements IMediaPlayer.OnErrorListener {
    final IjkPlayerImpl player;

    ErrorListenerImpl(IjkPlayerImpl player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (!player.endPrepareWait()) {
            player.notifyError(what);
        }
        return true;
    }
}
