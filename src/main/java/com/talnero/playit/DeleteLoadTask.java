/*
 * Collects the display names on a worker thread in execute. On the main thread, callback then
 * installs an adapter on the popup's list and caps the list's height.
 */
package com.talnero.playit;

import android.view.ViewGroup;

import com.talnero.playit.edit.popupview.DeletePopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of the videos to delete in the delete popup. A long list is held to half the
 * screen height and scrolls.
 */
public class DeleteLoadTask extends BackgroundTask {
    final DeletePopupView view;
    final ScreenSize loader;
    final List<VideoGroupItem> rows = new ArrayList<>();

    public DeleteLoadTask(DeletePopupView view, ScreenSize loader) {
        this.view = view;
        this.loader = loader;
    }

    @Override
    public void execute() {
        // Every row uses type 1 with the video's name and no second value.
        for (VideoItem item : (List<VideoItem>) DeletePopupView.getItems(view)) {
            rows.add(new VideoGroupItem(1, item.getDisplayName(), null));
        }
    }

    @Override
    public void callback(Exception exception) {
        VideoGroupAdapter adapter = DeletePopupView.setAdapter(view, new VideoGroupAdapter(view.getContext(), rows));
        DeletePopupView.getRecyclerView(view).setAdapter(adapter);
        int rowHeight = view.getResources().getDimensionPixelSize(R.dimen.delete_row_height);
        // Example: 20 rows of 60 px need 1200 px. On a 1920 px screen that is over 960, so the
        // list is fixed at 960 px and scrolls. Shorter lists keep their layout height.
        if (rows.size() * rowHeight > loader.screenHeight / 2) {
            ViewGroup.LayoutParams lp = DeletePopupView.getRecyclerView(view).getLayoutParams();
            lp.height = loader.screenHeight / 2;
            DeletePopupView.getRecyclerView(view).setLayoutParams(lp);
        }
    }
}
