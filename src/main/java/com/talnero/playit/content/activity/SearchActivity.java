/*
 * Filters the folder's video list as the user types in the action bar search field. A
 * SearchTextWatcher is attached in initViews, and runSearch leads to searchItems. An empty query
 * shows the full list again at once. Any other query cancels the running SearchTask and starts a
 * new one on TaskExecutor. At most one task is tracked in searchTask.
 */
package com.talnero.playit.content.activity;

import android.text.TextUtils;
import android.view.View;

import com.talnero.playit.R;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.BackgroundTask;
import com.talnero.playit.ContentVideoFragment;
import com.talnero.playit.SearchTextWatcher;
import com.talnero.playit.SearchTask;
import com.talnero.playit.VideoItem;
import com.talnero.playit.PlayItPrefs;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ContentVideoFragment {
    /**
     * The search currently running, kept so that a newer query or a cleared query can cancel it.
     */
    protected BackgroundTask searchTask;

    /**
     * Static entry point that forwards to the private searchItems, so that the text watcher can
     * start a search.
     */
    public static void runSearch(SearchActivity activity, String key) {
        activity.searchItems(key);
    }

    @Override
    public void initViews() {
        super.initViews();
        this.actionBar.setSearchMode();
        this.actionBar.setSearchTextWatcher(new SearchTextWatcher(this));
    }

    @Override
    public void setEmptyHint() {
    }

    @Override
    public List<VideoItem> loadItems() {
        // The folder's full list is the starting content, and searches filter it.
        return this.folder.subItems;
    }

    @Override
    public boolean onViewClicked(View view) {
        if (view.getId() != R.id.action_right || this.editMode) {
            return false;
        }
        // Outside edit mode, the right button empties the search text and consumes the click.
        this.actionBar.setSearchText("");
        return true;
    }

    private synchronized void searchItems(String key) {
        // Lowercases the query so that matching ignores its case.
        key = key.toLowerCase();
        ArrayList<VideoItem> allItems = this.folder.subItems;
        List<VideoItem> results = new ArrayList();
        if (allItems == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            // A search still running would overwrite the full list when it finishes.
            if (this.searchTask != null) {
                this.searchTask.cancel();
            }
            results.clear();
            results.addAll(allItems);
            VideoItem item = new VideoItem();
            // The full list is wrapped in a new VideoItem because setData takes a folder item and
            // reads its subItems.
            item.subItems = (ArrayList) results;
            this.videoList.setData(item, PlayItPrefs.getMainPageLayoutType());
            return;
        }
        if (!(this.searchTask == null || this.searchTask.isCancelled())) {
            this.searchTask.cancel();
        }
        // Every task gets its own empty results list, so a cancelled task cannot write into a
        // newer task's results.
        this.searchTask = new SearchTask(this, allItems, key, results);
        TaskExecutor.execute(this.searchTask);
    }

    @Override
    public String getSourceName() {
        return "Search";
    }
}
