/*
 * On a worker thread, deletes the selected videos from storage and from VideoDetailManager, drops
 * each from its folder group and records its album id. On the main thread, callback leaves edit
 * mode. With no folder list it reloads the videos. Otherwise it removes the folders left empty,
 * rebuilds the adapter and refreshes the tabs and pages. handleMessageFor is sent 1 first and 0
 * last.
 */
package com.talnero.playit;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DeleteSelectedTask extends BackgroundTask {
    final MainFragment controller;
    final List items;
    /**
     * String album ids of the deleted videos, added without duplicates. The caller's list is
     * changed in place.
     */
    final ArrayList albumIds;
    boolean listEmpty = false;
    List<VideoItem> emptiedFolders = new ArrayList<VideoItem>();

    DeleteSelectedTask(MainFragment controller, List items, ArrayList albumIds) {
        this.controller = controller;
        this.items = items;
        this.albumIds = albumIds;
    }

    @Override
    public void execute() {
        MainFragment.handleMessageFor(controller, 1, null);

        List<VideoItem> list = null;
        // With no folders loaded there is nothing to prune, so callback reloads the videos
        // instead.
        if (controller.adapter != null && controller.adapter.getFolders() != null && !controller.adapter.getFolders().isEmpty()) {
            list = controller.adapter.getFolders();
        } else {
            listEmpty = true;
        }

        for (Object item : items) {
            VideoItem videoItem = (VideoItem) item;
            MediaItem.of(videoItem.getUrl()).delete();
            VideoDetailManager.getInstance().delete(videoItem);

            if (!listEmpty) {
                // Only the first folder holding the video loses it; the search stops there.
                for (VideoItem rootItem: list) {
                    if (rootItem.subItems != null && rootItem.subItems.contains(videoItem)) {
                        rootItem.subItems.remove(videoItem);
                        if (rootItem.subItems.isEmpty()) {
                            // Recorded once, when the folder's last video goes. callback then
                            // removes the folder from the adapter.
                            emptiedFolders.add(rootItem);
                        }
                        break;
                    }
                }
            }

            // Example: deleting two videos of album 7 adds "7" only once.
            if (!albumIds.contains(videoItem.albumId + "")) {
                albumIds.add(videoItem.getAlbumId() + "");
            }
        }
    }

    @Override
    public void callback(Exception exception) {
        MainFragment.deselectAllFor(controller);
        MainFragment.setEditModeFor(controller, false, null);
        if (listEmpty) {
            controller.loadVideos(true);
        } else {
            controller.progressBar.setVisibility(View.GONE);
            for (VideoItem videoItem : emptiedFolders) {
                controller.adapter.deleteItem(videoItem);
            }
            controller.adapter.rebuildAllItems();
            controller.adapter.notifyDataSetChanged();
            // The pager is given the adapter again only when folders were removed, so its page
            // count matches the remaining folders.
            if (!emptiedFolders.isEmpty()) {
                controller.viewPager.setAdapter(controller.adapter);
            }
            controller.tabView.setViewPager(controller.viewPager);

            // With no folders left the empty state shows. Otherwise the adapters are refreshed.
            if (controller.adapter.getFolders().size() == 0) {
                controller.updateEmptyState();
            } else {
                MainFragment.refreshAdaptersFor(controller, true);
            }
        }
        MainFragment.handleMessageFor(controller, 0, null);
    }
}
