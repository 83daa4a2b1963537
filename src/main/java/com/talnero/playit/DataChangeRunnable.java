/*
 * Applies one media change to the main fragment on the UI thread, picking the fragment action from
 * the change type.
 */
package com.talnero.playit;

class DataChangeRunnable implements Runnable {

    final MediaChangeType changeType;
    final VideoItem item;
    final DataChangeListener dataListener;

    DataChangeRunnable(DataChangeListener listener, MediaChangeType type, VideoItem item) {
        dataListener = listener;
        changeType = type;
        this.item = item;
    }

    @Override
    public void run() {
        switch (changeType) {
            case INSERT: {
                MainFragment.insertItemFor(dataListener.task.fragment, item);
                break;
            }
            // UPDATE and VIDEO_DELETE both reload the folder named by the item's title through
            // updateItemFor; a change type not listed here does nothing.
            case UPDATE:
            case VIDEO_DELETE: {
                MainFragment.updateItemFor(dataListener.task.fragment, item);
                break;
            }
            case DELETE: {
                dataListener.task.fragment.removeItem(item);
                break;
            }
        }
    }
}
