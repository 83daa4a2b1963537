/*
 * Deletes the checked items of a ContentVideoFragment as a background task, then updates the
 * screen. execute broadcasts type 1 first, removes each item's media and detail record, and
 * collects album ids. callback broadcasts type 2 with those ids and hides the spinner. It then
 * either closes the screen or drops the items from the adapter.
 */
package com.talnero.playit;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DeleteTask extends BackgroundTask {
    final ContentVideoFragment fragment;
    final List selectedItems;
    final ArrayList selectedKeys;

    DeleteTask(ContentVideoFragment fragment, List<VideoItem> selectedItems, ArrayList<String> selectedKeys) {
        this.fragment = fragment;
        this.selectedItems = selectedItems;
        this.selectedKeys = selectedKeys;
    }

    @Override
    public void execute() {
        fragment.sendVideoBroadcast(1, null);
        for (final VideoItem item : (List<VideoItem>) selectedItems) {
            MediaItem.create(item.getUrl()).delete();
            VideoDetailManager.getInstance().delete(item);
            // Album ids are stored as strings, and an id already in the list is skipped.
            if (!selectedKeys.contains("" + item.albumId))
                selectedKeys.add("" + item.getAlbumId());
        }
    }

    @Override
    public void callback(Exception exception) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.sendVideoBroadcast(2, selectedKeys);
        // Nothing would be left to show, so the screen is closed.
        if (selectedItems.size() == fragment.adapter.getItems().size())
            fragment.finish();
        else {
            for (VideoItem item : (List<VideoItem>) selectedItems) {
                fragment.adapter.deleteItem(item);
            }
        }
        // Leaving edit mode and clearing checks happen in both branches, even after finish.
        fragment.updateEditMode(false, null);
        fragment.adapter.clearChecked();
    }
}
