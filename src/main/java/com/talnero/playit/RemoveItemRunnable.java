/*
 * Runs through ContentVideoFragment.removeItem: it asks the adapter to refresh the item, then
 * broadcasts type 2 with a one-element list holding the item's album id as a string.
 */
package com.talnero.playit;

import java.util.ArrayList;

class RemoveItemRunnable implements Runnable {
    final ContentVideoFragment fragment;
    final VideoItem item;

    RemoveItemRunnable(ContentVideoFragment fragment, VideoItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        fragment.adapter.refreshItem(item);
        ArrayList<String> albumIDs = new ArrayList<>();
        albumIDs.add("" + item.albumId);
        fragment.sendVideoBroadcast(2, albumIDs);
    }
}
