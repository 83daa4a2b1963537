/*
 * Redraws every page list the pager currently holds, first rebinding each one to fresh folder data
 * when forceRefresh is set.
 */
package com.talnero.playit;

import com.talnero.playit.content.video.VideoListView;

class RefreshAdaptersTask extends ResultCallback {

    final MainFragment fragment;
    final boolean forceRefresh;

    RefreshAdaptersTask(MainFragment fragment, boolean forceRefresh) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void callback(Exception e) {
        int count = fragment.viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast requires every pager child to be a VideoListView.
            VideoListView view = (VideoListView) fragment.viewPager.getChildAt(i);
            if (view != null && view.getAdapter() != null) {
                // With forceRefresh each list has its folder looked up again by id in the adapter,
                // with the saved layout type, before the redraw; ViewOptionListener uses this
                // after a sort change.
                if (forceRefresh) {
                    view.setData(
                            fragment.adapter.findFolder(view.getFolderId()),
                            PlayItPrefs.getMainPageLayoutType(), true);
                }
                view.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
