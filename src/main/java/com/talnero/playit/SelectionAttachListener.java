package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.talnero.playit.content.video.VideoListView;

/**
 * Follows the header row in and out of the window. While it is attached, it anchors the search
 * view.
 */
public class SelectionAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final VideoListView view;

    public SelectionAttachListener(VideoListView videoListView) {
        this.view = videoListView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view2) {
        // VideoViewHolder puts itself in its view's tag, so the holder can be read here.
        VideoViewHolder videoViewHolder = (VideoViewHolder) view2.getTag();
        if (videoViewHolder != null && (videoViewHolder instanceof HeaderViewHolder)) {
            VideoListView.applySearchViewVisible(this.view, true);
            VideoListView.setAnchorView(this.view, view2);
            VideoListView.updateSearchViewPosition(this.view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view2) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) view2.getTag();
        if (videoViewHolder != null && (videoViewHolder instanceof HeaderViewHolder)) {
            // Once the header leaves the window, the search view is hidden and unanchored.
            VideoListView.applySearchViewVisible(this.view, false);
            VideoListView.setAnchorView(this.view, null);
        }
    }
}
