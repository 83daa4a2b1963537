/*
 * Relays a selected track item to the slide view's listener through onTrackChanged. The drawer
 * then closes whether or not a listener is set.
 */
package com.talnero.playit;

import com.talnero.playit.play.control.PlaySlideView;

public class SlideTrackForwarder implements TrackSelectListener {
    final PlaySlideView slideView;

    public SlideTrackForwarder(PlaySlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onSelect(VideoItem item) {
        if (PlaySlideView.getSlideListener(slideView) != null) {
            PlaySlideView.getSlideListener(slideView).onTrackChanged(item);
        }
        slideView.closeDrawer();
    }
}
