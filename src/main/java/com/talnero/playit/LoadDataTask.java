/*
 * Loads the items for a ContentVideoFragment as a background task and shows them. execute gathers
 * the subclass's loadItems result. callback hides the spinner, then either shows the empty view
 * and calls onEmptyList, or stores the items as the folder's subItems and hands the folder to the
 * list view with the saved layout type.
 */
package com.talnero.playit;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class LoadDataTask extends BackgroundTask {
    final ContentVideoFragment fragment;
    List<VideoItem> loadedItems = new ArrayList<>();

    LoadDataTask(ContentVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        loadedItems.addAll(fragment.loadItems());
    }

    @Override
    public void callback(Exception exception) {
        fragment.loadingBar.setVisibility(View.GONE);
        if (null == loadedItems || loadedItems.isEmpty()) {
            fragment.videoList.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.onEmptyList();
            return;
        }
        fragment.emptyView.setVisibility(View.GONE);
        fragment.videoList.setVisibility(View.VISIBLE);
        fragment.folder.subItems = (ArrayList<VideoItem>) loadedItems;
        fragment.videoList.setData(fragment.folder, PlayItPrefs.getMainPageLayoutType());
    }
}
