package com.talnero.playit;

import com.talnero.playit.play.control.PlayNavigationView;

/**
 * Turns each slide panel action into a numbered message posted through the view; the codes must
 * match the cases the view's handler switches on.
 */
public class SlideMenuListenerAdapter implements SlideMenuListener {
    final PlayNavigationView view;

    public SlideMenuListenerAdapter(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onPlaylistItemSelected(int position) {
        // The boxed position is read back as an int by the handling case.
        view.postMessageWithObj(17, false,
                new Integer(position));
    }

    @Override
    public void onSubtitleEnabled(boolean enabled) {
        view.postMessageWithObj(20, false,
                new Boolean(enabled));
    }

    @Override
    public void onSubtitleSettingsOpen() {
        // The subtitle settings and video info messages wait 500 ms; the others are posted at once.
        view.postMessageDelayed(19, true, 500L, null);
    }

    @Override
    public void onCaptionSettingsChanged(CaptionSettings captions) {
        view.postMessageWithObj(21, false, captions);
    }

    @Override
    public void onVideoInfoOpen() {
        view.postMessageDelayed(32, false, 500L, null);
    }

    @Override
    public void onTrackChanged(VideoItem item) {
        view.postMessageWithObj(33, false, item);
    }


    @Override
    public void onSubtitleChooserOpen() {
        view.postMessage(22, false);
    }

    @Override
    public void onSubtitleFileSelected(MediaItem file) {
        view.postMessageWithObj(23, false, file);
    }

    @Override
    public void onShare() {
        view.postMessage(35, false);
    }

    @Override
    public void onEyeProtect() {
        view.postMessage(13, false);
    }

    @Override
    public void onFloatingWindow() {
        view.postMessage(29, true);
    }

}
