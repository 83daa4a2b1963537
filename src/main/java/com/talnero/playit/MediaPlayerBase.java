/*
 * Declares the player operations the controller calls and holds one optional listener each for
 * events, readiness and tracks. Each notify method reads its listener once and calls it only when
 * it is non-null, so setting null stops those callbacks.
 */
package com.talnero.playit;

import android.os.Build;

public abstract class MediaPlayerBase {
    private PlayerEventListener eventListener;
    private boolean fastSeekEnabled = false;
    private TrackListener trackListener;
    private ReadyListener readyListener;

    public abstract int getCurrentPosition();

    public abstract String getDataSource();

    public abstract int getDuration();

    public abstract boolean isLive();

    public abstract boolean isPlaying();

    public abstract boolean isPrepared();

    public abstract void pause();

    public abstract void release();

    public abstract void reset();

    public abstract void seekTo(int position);

    public abstract void setDataSource(String url);

    public abstract void start();

    public void setEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    public void setTrackListener(TrackListener listener) {
        this.trackListener = listener;
    }

    public void notifyReadyChanged(boolean ready) {
        ReadyListener listener = this.readyListener;
        if (listener != null) {
            listener.onReadyChanged(ready);
        }
    }

    public void notifyTrackChanged(int track) {
        TrackListener listener = this.trackListener;
        if (listener != null) {
            listener.onTrackChanged(track);
        }
    }

    public void notifyCompletion() {
        PlayerEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    public void notifyError(int errorCode) {
        PlayerEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    /**
     * Requires both the private flag and API 9 or above; IjkPlayerImpl uses the result to choose
     * the cache route.
     */
    public boolean isFastSeekSupported() {
        return this.fastSeekEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
