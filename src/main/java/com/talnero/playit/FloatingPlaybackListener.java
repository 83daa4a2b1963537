/*
 * Drives PlayFloatingWindowView through its static accessors in response to player events; the
 * view is the only state it holds.
 */
package com.talnero.playit;

import com.talnero.playit.play.window.PlayFloatingWindowView;

/**
 * Floating window's playback events (named as in PlayListenerAdapter): loading shows the wheel,
 * play and pause set the button, and the end or an error closes the window.
 */
public class FloatingPlaybackListener implements PlaybackListener {
    final PlayFloatingWindowView view;

    public FloatingPlaybackListener(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void onStarted(PlayableItem item) {
        // The loading state is set to idle before the indicator is redrawn, so the redraw reflects
        // the new state.
        PlayFloatingWindowView.getLoadingState(view).setIdle();
        PlayFloatingWindowView.refreshLoadingIndicator(view);
    }

    @Override
    public void onPlaying(PlayableItem item, boolean crossPlay) {
        PlayFloatingWindowView.getControlBar(view).setPlaying(true);
    }

    @Override
    public void onPaused(PlayableItem item) {
        PlayFloatingWindowView.getControlBar(view).setPlaying(false);
    }

    /**
     * Resume, completion, failure, position and skip events change nothing here; the play button
     * follows only onPlaying and onPaused.
     */
    @Override
    public void onResumed(PlayableItem item) {
    }

    @Override
    public void onCompleted(PlayableItem item) {
    }

    @Override
    public void onFailed(PlayableItem item) {
    }

    @Override
    public void onPositionChanged(PlayableItem item, long position) {
    }

    @Override
    public void onSkipped(PlayableItem item) {
    }

    @Override
    public void onStopped() {
        // Stopping closes the window without touching the player, unlike onError.
        close();
    }

    @Override
    public void onError(PlayableItem item, int errorCode) {
        Logger.debug("UI.PlayFloatingWindowView", "onError: " + errorCode);
        // On error the player is stopped first, then the window is closed.
        PlayFloatingWindowView.getPlayerController(view).stop();
        close();
    }

    /**
     * Closing means calling the tiny-state listener's onPageStart; with no listener set, the event
     * is dropped.
     */
    private void close() {
        TinyStateListener listener = PlayFloatingWindowView.getTinyStateListener(view);
        if (listener != null) {
            listener.onPageStart();
        }
    }
}
