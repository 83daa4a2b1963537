/*
 * Moves the search view together with the list by changing its top margin within a FrameLayout.
 * This happens only while the adapter shows a header, and the margin stays between minus the
 * view's measured height and 0.
 */
package com.talnero.playit;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.content.video.VideoListView;

public class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    final VideoListView view;

    public ToolbarScrollListener(VideoListView videoListView) {
        this.view = videoListView;
    }

    /* Slides the search view out of sight while scrolling down and back in while scrolling up. */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (VideoListView.getAdapter(this.view).hasHeader()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) VideoListView.getSearchView(this.view).getLayoutParams();
            if (dy > 0) {
                // A hidden search view is shown first so that it can slide.
                if (VideoListView.getSearchView(this.view).getVisibility() == View.GONE) {
                    VideoListView.applySearchViewVisible(this.view, true);
                }
                // For example, with a height of 120 and a margin of 0, scrolling by 50 gives -50.
                // Scrolling a further 100 gives -150, which is clamped to -120.
                layoutParams.topMargin -= dy;
                if (Math.abs(layoutParams.topMargin) > VideoListView.getSearchView(this.view).getMeasuredHeight()) {
                    layoutParams.topMargin = VideoListView.getSearchView(this.view).getMeasuredHeight() * -1;
                }
            } else {
                // Scrolling up (dy negative) raises the margin, capped at 0.
                layoutParams.topMargin -= dy;
                if (layoutParams.topMargin > 0) {
                    layoutParams.topMargin = 0;
                }
            }
            // The edited params are set back on the view so that the new margin takes effect.
            VideoListView.getSearchView(this.view).setLayoutParams(layoutParams);
        }
    }
}
