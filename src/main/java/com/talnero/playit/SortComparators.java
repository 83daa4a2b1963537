/*
 * Hands out comparators for sorting VideoItem lists by sort mode, plus the keyword list that
 * PriorityComparator reads.
 */
package com.talnero.playit;

import java.util.Comparator;

public class SortComparators {

    /**
     * Public and mutable; PriorityComparator checks these in this order, so earlier keywords win.
     */
    public static String[] priorityKeywords = new String[] { "video", "camera" };

    public static Comparator getComparator(int sortMode)
    {
        // Modes 3, 4 and 5 map to size, date modified and name; any other mode returns null, and
        // priority has no mode here.
        switch (sortMode) {
            case 3:
                return getSizeComparator();
            case 4:
                return getModifiedComparator();
            case 5:
                return getNameComparator();
        }

        return null;
    }

    public static Comparator<VideoItem> getNameComparator() {
        return new NameComparator();
    }

    /** Newest first. */
    public static Comparator<VideoItem> getModifiedComparator() {
        // The arguments are swapped to reverse the order, and Long.compare avoids subtraction
        // overflow.
        return (item1, item2) -> Long.compare(item2.dateModified, item1.dateModified);
    }

    public static Comparator<VideoItem> getSizeComparator() {
        return new SizeDescComparator();
    }

    public static Comparator<VideoItem> getPriorityComparator() {
        return new PriorityComparator();
    }
}
