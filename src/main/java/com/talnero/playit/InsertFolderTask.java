package com.talnero.playit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class InsertFolderTask extends BackgroundTask {

    final MainFragment fragment;
    final VideoItem folder;
    List<VideoItem> folders = new ArrayList<>();
    List<VideoItem> folderItems = new ArrayList<>();

    InsertFolderTask(MainFragment fragment, VideoItem folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void execute() {
        // get latest from cache
        folders = VideoFolderManager.getInstance().getAllSorted();
        // Uses the same priority order as LoadVideosTask, so pos is computed in that order.
        Collections.sort(folders, SortComparators.getPriorityComparator());
        folderItems = VideoDetailManager.getInstance().getByAlbum(folder.id);
    }

    @Override
    public void callback(Exception e) {
        // Read before the insert: only a change from empty needs the pager shown and the tabs
        // rebound; otherwise the tabs are redrawn for the new page.
        boolean wasEmpty = fragment.adapter.isEmpty();
        for (VideoItem item : folders) {
            // insert item to list
            if (item.id.equals(folder.id)) {
                Logger.info("UI.MainFragment", "insert folder pos:" + folders.indexOf(item));
                int pos = folders.indexOf(item);
                item.subItems = (ArrayList<VideoItem>) folderItems;
                // insert item in to adapter
                fragment.adapter.addItem(item, pos);
                MainFragment.refreshAdaptersFor(fragment, false);
                if (wasEmpty) {
                    fragment.updateEmptyState();
                    fragment.tabView.setViewPager(fragment.viewPager);
                } else {
                    fragment.tabView.refreshTabs();
                }
                break;
            }
        }
    }
}
