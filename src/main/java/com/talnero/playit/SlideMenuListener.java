package com.talnero.playit;

/**
 * The slide panel's actions sent to a listener, one method per action.
 */
public interface SlideMenuListener {
    void onSubtitleSettingsOpen();
    void onTrackChanged(VideoItem item);
    void onSubtitleChooserOpen();
    void onShare();
    void onEyeProtect();
    void onFloatingWindow();
    void onVideoInfoOpen();
    void onSubtitleEnabled(boolean enabled);
    void onSubtitleFileSelected(MediaItem file);
    void onPlaylistItemSelected(int position);
    void onCaptionSettingsChanged(CaptionSettings captions);
}
