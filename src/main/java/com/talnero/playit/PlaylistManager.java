/*
 * Keeps a playlist in a copy-on-write list, with a current index held in a static field shared by
 * every instance. replaceItems swaps the list and finds the current item by equals. next moves the
 * index forward. getCurrent and next return null whenever the index falls outside the list.
 */
package com.talnero.playit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaylistManager implements PlaylistModel {
    private List<PlayableItem> items = new CopyOnWriteArrayList<>();
    /**
     * Because this is static, changing it through one manager moves the current position of every
     * other manager as well.
     */
    private static int currentIndex = 0;

    public PlaylistManager() {
    }

    @Override
    public synchronized void setItems(List<? extends PlayableItem> items) {
        // The list must not be empty, because its first item is made the current one.
        replaceItems(items, items.get(0));
    }
    @Override
    public synchronized void setCurrent(PlayableItem current) {
        // indexOf gives -1 for an item not in the list, which getCurrent then reports as null.
        currentIndex = items.indexOf(current);
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    public synchronized void replaceItems(List<? extends PlayableItem> newItems, PlayableItem current) {
        // An equal non-empty list is kept as it is. Any other list is copied in, and current becomes
        // the current item.
        if (items.size() > 0 && items.equals(newItems)) {
            return;
        }

        items.clear();
        items.addAll(newItems);
        setCurrent(current);
    }

    @Override
    public PlayableItem getCurrent() {
        return isValidIndex(currentIndex) ? items.get(currentIndex) : null;
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < items.size();

    }

    @Override
    public PlayableItem next(boolean forced) {
        currentIndex = computeNextIndex(forced);
        return isValidIndex(currentIndex) ? items.get(currentIndex) : null;
    }

    @Override
    public PlayableItem findByUrl(String url) {
        for (PlayableItem item : items) {
            // The first match wins, or null if none matches.
            if (item.getUrl().equals(url)) {
                return item;
            }
        }
        return null;
    }

    public void setCurrentIndex(int currentIndex) {
        PlaylistManager.currentIndex = currentIndex;
    }

    private int computeNextIndex(boolean forced) {
        if (forced) {
            // Forced moves wrap from the last item back to 0, while unforced moves stay on the
            // last item. With 3 items at index 2, a forced move gives 0 and an unforced one gives
            // 2.
            return currentIndex < items.size() - 1 ? currentIndex + 1 : 0;
        }
        return currentIndex < items.size() - 1 ? currentIndex + 1 : items.size() - 1;
    }
}
