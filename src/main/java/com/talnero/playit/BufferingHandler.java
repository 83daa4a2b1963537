/*
 * Runs on the main looper, so every message reaches the player's ready notification on the UI
 * thread, whichever thread sent it.
 */
package com.talnero.playit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The player's buffering state: 0 starts buffering, 1 ends it, 2 checks whether the source is
 * cached by now, 3 carries the buffered percent in arg1.
 */
class BufferingHandler extends Handler {
    final IjkPlayerImpl player;
    /**
     * volatile because isBuffering may be read off the main thread. handleMessage and clear write
     * it.
     */
    private volatile boolean buffering;

    BufferingHandler(IjkPlayerImpl player) {
        super(Looper.getMainLooper());
        this.player = player;
    }

    boolean isBuffering() {
        return buffering;
    }

    /**
     * Resets the flag silently: unlike message 1, the player is not told that it is ready.
     */
    void clear() {
        buffering = false;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                buffering = true;
                player.notifyReadyChanged(false);
                break;
            case 1:
                buffering = false;
                player.notifyReadyChanged(true);
                break;
            case 2:
                // If the source is already cached, buffering need not wait, so the player is asked
                // to end it.
                if (LocalCacheUtil.isCached(player.getDataSource())) {
                    player.sendBufferingEndMessage();
                }
                break;
            case 3:
                player.bufferPosition = msg.arg1;
                break;
            default:
                break;
        }
    }
}
