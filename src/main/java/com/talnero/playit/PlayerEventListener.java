package com.talnero.playit;

import com.talnero.playit.play.window.PlayFloatingWindowView;

/**
 * Floating window's playback events (named as in PlayListenerAdapter): loading shows the wheel,
 * play and pause set the button, and the end or an error closes the window.
 */
public class PlayerEventListener implements PlaybackListener {
    final PlayFloatingWindowView view;

    public PlayerEventListener(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void onStarted(MediaItem3 item) {
        PlayFloatingWindowView.getLoadingState(view).setIdle();
        PlayFloatingWindowView.refreshLoadingIndicator(view);
    }

    @Override
    public void onBufferingChanged(MediaItem3 item, boolean crossPlay) {
        PlayFloatingWindowView.getControlBar(view).setPlaying(true);
    }

    @Override
    public void onPaused(MediaItem3 item) {
        PlayFloatingWindowView.getControlBar(view).setPlaying(false);
    }

    @Override
    public void onResumed(MediaItem3 item) {
    }

    @Override
    public void onCompleted(MediaItem3 item) {
    }

    @Override
    public void onFailed(MediaItem3 item) {
    }

    @Override
    public void onPositionChanged(MediaItem3 item, long position) {
    }

    @Override
    public void onSkipped(MediaItem3 item) {
    }

    @Override
    public void onStopped() {
        close();
    }

    @Override
    public void onProgress(MediaItem3 item, int errorCode) {
        Logger.debug("UI.PlayFloatingWindowView", "onError: " + errorCode);
        PlayFloatingWindowView.getPlayerController(view).stop();
        close();
    }

    private void close() {
        TinyStateListener listener = PlayFloatingWindowView.getTinyStateListener(view);
        if (listener != null) {
            listener.onPageStart();
        }
    }
}
