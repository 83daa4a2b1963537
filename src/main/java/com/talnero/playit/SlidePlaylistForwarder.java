package com.talnero.playit;

import com.talnero.playit.play.control.PlaySlideView;

public class SlidePlaylistForwarder implements OnItemClickListener {
    final PlaySlideView slideView;

    public SlidePlaylistForwarder(PlaySlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onItemClick(int position) {
        // The clicked position goes through onPlaylistItemSelected; the drawer closes even with no
        // listener.
        if (PlaySlideView.getSlideListener(slideView) != null) {
            PlaySlideView.getSlideListener(slideView).onPlaylistItemSelected(position);
        }
        slideView.closeDrawer();
    }
}
