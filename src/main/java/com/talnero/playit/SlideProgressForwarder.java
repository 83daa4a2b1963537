package com.talnero.playit;

import com.talnero.playit.play.control.PlaySlideView;

public class SlideProgressForwarder implements OnItemClickListener {
    final PlaySlideView slideView;

    public SlideProgressForwarder(PlaySlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onItemClick(int position) {
        // The clicked position goes through onProgress; the drawer closes even with no listener.
        if (PlaySlideView.getSlideListener(slideView) != null) {
            PlaySlideView.getSlideListener(slideView).onProgress(position);
        }
        slideView.closeDrawer();
    }
}
