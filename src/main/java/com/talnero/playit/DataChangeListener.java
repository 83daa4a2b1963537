/*
 * Receives media change events from the local video scan started by RegisterObserverTask, and
 * moves each one, with its type and item, onto the fragment's UI thread.
 */
package com.talnero.playit;

class DataChangeListener implements MediaChangeListener {

    final RegisterObserverTask task;

    DataChangeListener(RegisterObserverTask task) {
        this.task = task;
    }

    @Override
    public void onMediaChanged(final MediaChangeType type, final VideoItem item) {
        Logger.verbose("UI.MainFragment", "onchange:" + type + ",item:" + item.toString());
        task.fragment.getActivity().runOnUiThread(new DataChangeRunnable(this, type, item));
    }
}
