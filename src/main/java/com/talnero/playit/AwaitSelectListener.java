/*
 * Handles a tap on an await-list row: passes the loaded items and the tapped index to the await
 * view's listener when one is set, then reports the tap to PlayerStatsReporter.
 */
package com.talnero.playit;

import com.talnero.playit.play.control.PlayAwaitView;

class AwaitSelectListener implements OnItemClickListener {

    final LoadItemsTask task;

    AwaitSelectListener(LoadItemsTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(int index) {
        if (PlayAwaitView.getListener(task.view) != null) {
            PlayAwaitView.getListener(task.view).onItemSelected(task.items, index);
        }
        PlayerStatsReporter.report(PlayAwaitView.getContext(task.view), task.items.size(), index);
    }
}
