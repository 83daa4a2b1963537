/*
 * Filters video items by file name for the search screen as a background task. execute collects
 * the matches. callback copies them into the caller's results list and shows them in the
 * activity's list view under a blank folder item.
 */
package com.talnero.playit;

import android.text.TextUtils;

import com.talnero.playit.content.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchTask extends BackgroundTask {
    final SearchActivity activity;
    final List items;
    final String keyword;
    final List results;
    List<VideoItem> matches = new ArrayList<>();

    public SearchTask(SearchActivity activity, List<VideoItem> items, String keyword, List<VideoItem> results) {
        this.activity = activity;
        this.items = items;
        this.keyword = keyword;
        this.results = results;
    }

    @Override
    public void execute() {
        for (VideoItem item : (List<VideoItem>) items) {
            // Items with an empty name are skipped. The name is lowercased before the contains
            // test, while keyword is used as given.
            if (!TextUtils.isEmpty(item.fileName) && item.fileName.toLowerCase().contains(keyword)) {
                matches.add(item);
            }
        }
    }

    @Override
    public void callback(Exception exception) {
        // results is cleared and refilled in place, so the caller's list object ends up holding
        // the latest matches.
        results.clear();
        results.addAll(matches);
        VideoItem item = new VideoItem();
        item.subItems = (ArrayList<VideoItem>) results;
        activity.videoList.setData(item, PlayItPrefs.getMainPageLayoutType());
    }
}
