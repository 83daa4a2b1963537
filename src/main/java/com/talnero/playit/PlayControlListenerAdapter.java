package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

/**
 * Turns each player callback into a numbered message posted through the view; the codes must match
 * the cases the view's handler switches on.
 */
public class PlayControlListenerAdapter implements PlayerCallback {
    final PlayNavigationView view;

    public PlayControlListenerAdapter(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onProgress(int curPosition) {
        // The boxed position is read back as an int by the handling case.
        view.postMessageWithObj(17, false,
                new Integer(curPosition));
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        view.postMessageWithObj(20, false,
                new Boolean(isBuffering));
    }

    @Override
    public void onPrepared() {
        // Prepared and completion messages wait 500 ms; the others are posted at once.
        view.postMessageDelayed(19, true, 500L, null);
    }

    @Override
    public void onPlaybackError(CaptionSettings cap) {
        view.postMessageWithObj(21, false, cap);
    }

    @Override
    public void onCompletion() {
        view.postMessageDelayed(32, false, 500L, null);
    }

    @Override
    public void onTrackChanged(VideoItem item) {
        view.postMessageWithObj(33, false, item);
    }


    @Override
    public void onPause() {
        view.postMessage(22, false);
    }

    @Override
    public void onEvent(MediaItem item) {
        view.postMessageWithObj(23, false, item);
    }

    @Override
    public void onResume() {
        view.postMessage(35, false);
    }

    @Override
    public void onStop() {
        view.postMessage(13, false);
    }

    @Override
    public void onRelease() {
        view.postMessage(29, true);
    }

}
