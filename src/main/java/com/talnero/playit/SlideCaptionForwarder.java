/*
 * Passes a chosen subtitle file from the slide view to its slide listener, and does nothing when
 * none is set. Unlike the track and checked forwarders, it leaves the drawer open.
 */
package com.talnero.playit;

import com.talnero.playit.play.control.PlaySlideView;

public class SlideCaptionForwarder implements FileSelectListener {
    final PlaySlideView slideView;

    public SlideCaptionForwarder(PlaySlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onFileSelected(MediaItem item) {
        if (PlaySlideView.getSlideListener(slideView) != null) {
            PlaySlideView.getSlideListener(slideView).onSubtitleFileSelected(item);
        }
    }
}
