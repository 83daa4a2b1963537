/*
 * Loads the await view's history and then shows it: execute copies the manager's history into
 * items, and callback builds a mode-1 PlayListAdapter over that list, shows the recycler view and
 * wires row taps to an AwaitSelectListener that reads items and view back from this task. callback
 * relies on execute having filled items first.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.play.control.PlayAwaitView;

import java.util.ArrayList;
import java.util.List;

public class LoadItemsTask extends BackgroundTask {

    final PlayAwaitView view;
    List<PlayableItem> items;

    public LoadItemsTask(PlayAwaitView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        List<VideoItem> history = PlayAwaitView.getManager(view).getHistory();
        items = new ArrayList<PlayableItem>();
        items.addAll(history);
    }

    @Override
    public void callback(Exception exception) {
        PlayListAdapter adapter = new PlayListAdapter(PlayAwaitView.getContext(view), items, 1);
        PlayAwaitView.getRecyclerView(view).setAdapter(adapter);
        PlayAwaitView.getRecyclerView(view).setVisibility(View.VISIBLE);
        adapter.setListener(new AwaitSelectListener(this));
    }

}
