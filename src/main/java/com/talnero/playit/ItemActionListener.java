/*
 * Handles taps, menu requests and checkbox changes from video list items by starting playback,
 * opening the item menu, or updating the action bar title.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.play.PlayActivity;

import java.util.ArrayList;
import java.util.List;

class ItemActionListener implements VideoActionListener {

    final MainFragment fragment;

    ItemActionListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemOpen(VideoItem item) {
        // Copied because allItems returns VideoItem while PlayActivity takes PlayableItem. indexOf
        // gives -1 if the item is not on the current page.
        List<PlayableItem> allList = new ArrayList<PlayableItem>();
        allList.addAll(fragment.allItems());
        PlayActivity.launch(
                fragment.getActivity(),
                allList,
                allList.indexOf(item),
                "item");
    }

    @Override
    public void onItemMenu(VideoItem item) {
        // No item menu opens while the progress bar is visible, as during loading or deletion.
        if (fragment.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        fragment.showItemMenu(item);
    }

    @Override
    public void onCheckedChanged(List<String> data) {
        // With null or empty data the count argument is an empty string, not 0; otherwise it is
        // the number of checked ids.
        fragment.actionBar.setTitle(fragment.getResources().getString(R.string.selected_count,
                data == null || data.isEmpty() ? "" : data.size()));
    }
}
