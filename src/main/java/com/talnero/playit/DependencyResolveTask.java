package com.talnero.playit;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DependencyResolveTask extends BackgroundTask {
    final MainFragment controller;
    final List items;
    final ArrayList names;
    boolean listEmpty = false;
    List<VideoItem> readyItems = new ArrayList<VideoItem>();

    DependencyResolveTask(MainFragment controller, List items, ArrayList name) {
        this.controller = controller;
        this.items = items;
        this.names = name;
    }

    @Override
    public void execute() {
        MainFragment.handleMessageFor(controller, 1, null);

        List<VideoItem> list = null;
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
                for (VideoItem rootItem: list) {
                    if (rootItem.subItems != null && rootItem.subItems.contains(videoItem)) {
                        rootItem.subItems.remove(videoItem);
                        if (rootItem.subItems.isEmpty()) {
                            readyItems.add(rootItem);
                        }
                        break;
                    }
                }
            }

            if (!names.contains(videoItem.albumId + "")) {
                names.add(videoItem.getAlbumId() + "");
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
            for (VideoItem videoItem : readyItems) {
                controller.adapter.deleteItem(videoItem);
            }
            controller.adapter.rebuildAllItems();
            controller.adapter.notifyDataSetChanged();
            if (!readyItems.isEmpty()) {
                controller.viewPager.setAdapter(controller.adapter);
            }
            controller.tabView.setViewPager(controller.viewPager);

            if (controller.adapter.getFolders().size() == 0) {
                controller.updateEmptyState();
            } else {
                MainFragment.refreshAdaptersFor(controller, true);
            }
        }
        MainFragment.handleMessageFor(controller, 0, null);
    }
}
