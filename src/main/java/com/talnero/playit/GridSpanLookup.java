/*
 * Tells a grid layout how many columns each adapter position takes, using the adapter behind the
 * given VideoListView.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talnero.playit.content.video.VideoListView;

public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final WrapContentGridLayoutManager layoutManager;
    final VideoListView view;

    public GridSpanLookup(VideoListView view, WrapContentGridLayoutManager layoutManager) {
        this.view = view;
        this.layoutManager = layoutManager;
    }

    /* The header row spans the full grid width. */
    @Override
    public int getSpanSize(int position) {
        // View type -1 marks the header, which takes the full span count; every other row takes
        // one column.
        if (VideoListView.getAdapter(this.view).getItemViewType(position) == -1) {
            return this.layoutManager.getSpanCount();
        }
        return 1;
    }
}
