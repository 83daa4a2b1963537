/*
 * Ordered list of PlayableItems with a current position that the navigation methods read and move.
 * setItems replaces the contents unless they equal the existing ones, then points at the given
 * current item, falling back to index 0. nextItem and previousItem only look at a neighbour,
 * wrapping around, while next moves the position. The position is a static field, so it is shared
 * by every Playlist instance.
 */
package com.talnero.playit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Playlist implements PlaylistModel {

    private List<PlayableItem> items;

    private static int currentIndex;


    public Playlist() {
        items = new CopyOnWriteArrayList<PlayableItem>();
    }

    public synchronized void setItems(List<? extends PlayableItem> list, PlayableItem current) {
        // Equal contents are kept as they are and only the current item changes.
        if (items.size() > 0 && items.equals(list)) {
            setCurrentItem(current);
            return;
        }
        items.clear();
        items.addAll(list);
        setCurrentItem(current);
    }

    @Override
    public synchronized void setItems(List<? extends PlayableItem> list) {
        // Needs a non-empty list, since list.get(0) throws on an empty one.
        setItems(list, list.get(0));
    }

    @Override
    public synchronized void setCurrent(PlayableItem current) {
        setCurrentItem(current);
    }

    @Override
    public PlayableItem getCurrent() {
        return isValidIndex(currentIndex) ? items.get(currentIndex) : null;
    }

    private boolean isValidIndex(int current) {
        return current >= 0 && current < items.size();
    }

    public PlayableItem nextItem() {
        int index = nextIndex(true);
        return isValidIndex(index) ? items.get(index) : null;
    }

    public PlayableItem previousItem() {
        int index = previousIndex(true);
        return isValidIndex(index) ? items.get(index) : null;
    }

    @Override
    public PlayableItem next(boolean loop) {
        currentIndex = nextIndex(loop);
        return isValidIndex(currentIndex) ? items.get(currentIndex) : null;
    }


    @Override
    public PlayableItem findByUrl(String url) {
        for (PlayableItem item : items) {
            if (item.getUrl().equals(url)) {
                return item;
            }
        }
        return null;
    }

    public boolean hasNextItem() {
        // True whenever the index is not the last one.
        return currentIndex != items.size() - 1;
    }

    /**
     * An item not in the list gives index -1, which becomes 0.
     */
    public void setCurrentItem(PlayableItem current) {
        Playlist.currentIndex = items.indexOf(current);
        Playlist.currentIndex = Playlist.currentIndex == -1 ? 0 : Playlist.currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    public void clear() {
        items.clear();
        currentIndex = 0;
    }

    /**
     * With 5 items at index 4, looping wraps to 0 and not looping stays at 4. On an empty list the
     * result is 0 or -1, which isValidIndex rejects.
     */
    private int nextIndex(boolean loop) {
        if (loop) {
            return (currentIndex < items.size() - 1) ? currentIndex + 1 : 0;
        }
        return currentIndex < items.size() - 1
                ? currentIndex + 1 : items.size() - 1;
    }

    /**
     * With 5 items at index 0, looping gives 4 and not looping stays at 0.
     */
    private int previousIndex(boolean loop) {
        if (loop) {
            return (Playlist.currentIndex > 0 ? Playlist.currentIndex : items.size()) - 1;
        }
        return Playlist.currentIndex > 0 ? Playlist.currentIndex - 1 : 0;
    }

    @Override
    public boolean hasNext() {
        // Always false. hasNextItem holds the real check.
        return false;
    }
}
