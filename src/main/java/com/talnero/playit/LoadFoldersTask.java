/*
 * Reloads the named folders in the background and then applies them to the pager adapter, removing
 * folders left with no videos and refreshing the others. execute fills folders first, and callback
 * reads it afterwards.
 */
package com.talnero.playit;

import java.util.ArrayList;
import java.util.List;

class LoadFoldersTask extends BackgroundTask {

    final MainFragment fragment;
    List<VideoItem> folders = new ArrayList<>();
    /**
     * Raw list of folder paths; each element is cast to String in execute.
     */
    final List paths;

    @SuppressWarnings("unchecked")
    LoadFoldersTask(MainFragment fragment, List paths) {
        this.fragment = fragment;
        this.paths = paths;
    }

    @Override
    public void execute() {
        for (String path : (List<String>) paths) {
            // load folders after changed
            VideoItem folder = VideoFolderManager.getInstance().getFolder(path);
            // A path with no cached folder gets a bare item whose id is the path, so the album
            // lookup below still runs for it.
            if (folder == null) {
                folder = new VideoItem();
                folder.id = path;
            }
            folder.subItems = (ArrayList<VideoItem>) VideoDetailManager.getInstance().getByAlbum(folder.id);
            folders.add(folder);
        }
    }

    @Override
    public void callback(Exception e) {
        for (VideoItem folder : folders) {
            // remove item from list
            if (folder.count <= 0) {
                // A deletion may leave the adapter empty, so the empty view is checked again after
                // each removal.
                fragment.adapter.deleteItem(folder);
                fragment.updateEmptyState();
            }
            // update changed
            else {
                fragment.adapter.refreshItem(folder);
            }
        }
        // refresh adapters
        MainFragment.refreshAdaptersFor(fragment, false);
        fragment.tabView.refreshTabs();
    }
}
