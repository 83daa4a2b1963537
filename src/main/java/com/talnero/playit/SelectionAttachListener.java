/*
 * Watches rows of a RecyclerView attach and detach, and acts only when the row's tag holds a
 * HeaderViewHolder. When the header attaches, the search view is shown, anchored to the header and
 * repositioned. When it detaches, the search view is hidden and the anchor cleared.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.talnero.playit.content.video.VideoListView;

public class SelectionAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final VideoListView view;

    public SelectionAttachListener(VideoListView view) {
        this.view = view;
    }

    @Override
    public void onChildViewAttachedToWindow(View child) {
        // Each VideoViewHolder stores itself as its view's tag, so the holder is read back from
        // the tag. A null tag is skipped.
        VideoViewHolder holder = (VideoViewHolder) child.getTag();
        if (holder != null && (holder instanceof HeaderViewHolder)) {
            VideoListView.applySearchViewVisible(this.view, true);
            VideoListView.setAnchorView(this.view, child);
            VideoListView.updateSearchViewPosition(this.view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View child) {
        VideoViewHolder holder = (VideoViewHolder) child.getTag();
        if (holder != null && (holder instanceof HeaderViewHolder)) {
            VideoListView.applySearchViewVisible(this.view, false);
            VideoListView.setAnchorView(this.view, null);
        }
    }
}
