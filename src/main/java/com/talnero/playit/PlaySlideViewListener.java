package com.talnero.playit;

import android.view.View;

import com.talnero.playit.play.control.PlaySlideView;

public class PlaySlideViewListener implements SlideListener {
    final PlaySlideView slideView;

    public PlaySlideViewListener(PlaySlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onSlide(View slideView, float slideOffset) {
        // Raise the sliding child above its siblings on every slide step, then request layout so
        // the drawer redraws in the new stacking order.
        PlaySlideView.getDrawerLayout(this.slideView).bringChildToFront(slideView);
        PlaySlideView.getDrawerLayout(this.slideView).requestLayout();
    }

    @Override
    public void onSlideStateChanged(int newState) {
    }

    @Override
    public void onSlideReleased(View releasedChild) {
    }

    @Override
    public void onSlideSettled(View settledChild) {

    }
}
