/*
 * Relays a compound button's checked change to the slide view's listener as subtitles on or off.
 * The drawer then closes even when no listener is set. The listener is read twice: once for the
 * null test and once for the call.
 */
package com.talnero.playit;

import android.widget.CompoundButton;

import com.talnero.playit.play.control.PlaySlideView;

public class SlideCheckedForwarder implements CompoundButton.OnCheckedChangeListener {
    final PlaySlideView slideView;

    public SlideCheckedForwarder(PlaySlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PlaySlideView.getSlideListener(slideView) != null) {
            // The checked state is delivered through onSubtitleEnabled; the drawer then closes.
            PlaySlideView.getSlideListener(slideView).onSubtitleEnabled(isChecked);
        }
        slideView.closeDrawer();
    }
}
