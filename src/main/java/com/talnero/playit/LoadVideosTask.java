/*
 * Loads the folder list for the main pager in the background and binds it in callback. execute may
 * rescan the device's video albums, reads folders from cache, attaches each folder's videos and
 * sorts the folders by priority. callback hides the progress bar, reports counts and fills the
 * adapter. It then either shows the empty view or rebinds the pager and tabs.
 */
package com.talnero.playit;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadVideosTask extends BackgroundTask {

    final MainFragment fragment;
    /**
     * True for a user refresh: it forces a rescan, skips the folder-count analytics event, and
     * leaves edit mode instead of registering the data observer.
     */
    final boolean forceRefresh;
    List<VideoItem> items;
    /**
     * Set in execute just before the cache read; callback reports the elapsed time from this
     * value.
     */
    long startTime;

    LoadVideosTask(MainFragment fragment, boolean forceRefresh) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void execute() {
        // called after playit just started
        if (PlayItPrefs.getLastScanTime() == 0
                // called for refresh library
                || forceRefresh) {
            // A last scan time of 0 is taken to mean no scan has happened yet, so the scan runs
            // before the cache is read.
            MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        }

        // load from cached
        startTime = System.currentTimeMillis();
        items = VideoFolderManager.getInstance().getAllSorted();

        // first load, will scan folders
        if (items == null || items.isEmpty()) {
            // load local albums
            MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
            // load folders from cache
            items = VideoFolderManager.getInstance().getAllSorted();
        }

        // Each folder carries its own video list; PageChangeListener and the pages read subItems
        // later.
        for (VideoItem folder : items) {
            folder.subItems = (ArrayList<VideoItem>) VideoDetailManager.getInstance().getByAlbum(folder.id);
        }

        // sort items
        Collections.sort(items, SortComparators.getPriorityComparator());
    }

    @Override
    public void callback(Exception e) {
        fragment.progressBar.setVisibility(View.GONE);

        if (!forceRefresh) {
            // report folder count
            Analytics.onEventWithValue(fragment.getContext(), "UF_MainFoldersCount", "" + items.size());
        }

        ContentEventLogger.reportFolderCount(fragment.getContext(), items.size());

        // refresh list
        fragment.adapter.setFolders(items);

        // When the adapter has no folders the empty view is shown, and the sort, pager binding and
        // observer setup below are skipped.
        if (fragment.updateEmptyState()) {
            return;
        }

        // The saved sort type is applied before the adapter is set on the pager, so the pages are
        // built already sorted.
        fragment.adapter.setComparator(SortComparators.getComparator(PlayItPrefs.getMainPageSortType()));
        fragment.viewPager.setAdapter(fragment.adapter);
        fragment.tabView.setViewPager(fragment.viewPager);

        // see if need to exit edit mode
        if (forceRefresh) {
            MainFragment.setEditModeFor(fragment, false, null);
        }
        // register listener
        else if (FeatureConfig.isAutoRescan()) {
            fragment.registerDataObserver();

            // report duration of loading
            ViewStats.reportLoadDuration(fragment.getContext(), System.currentTimeMillis() - startTime);
        }
    }
}
