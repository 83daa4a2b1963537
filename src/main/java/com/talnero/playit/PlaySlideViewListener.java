/*
 * Drawer listener that, on every slide step, moves the sliding drawer to the top of the slide
 * view's DrawerLayout children and asks for a new layout. State changes, opening and closing need
 * no action.
 */
package com.talnero.playit;

import androidx.drawerlayout.widget.DrawerLayout;

import android.view.View;

import com.talnero.playit.play.control.PlaySlideView;

public class PlaySlideViewListener implements DrawerLayout.DrawerListener {
    final PlaySlideView slideView;

    public PlaySlideViewListener(PlaySlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Bringing the drawer to the front keeps it drawn above the other children while it moves.
        PlaySlideView.getDrawerLayout(this.slideView).bringChildToFront(drawerView);
        PlaySlideView.getDrawerLayout(this.slideView).requestLayout();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerClosed(View releasedChild) {
    }

    @Override
    public void onDrawerOpened(View settledChild) {

    }
}
