package com.talnero.playit;

import java.util.Comparator;

final class SizeDescComparator implements Comparator {
    @Override
    public int compare(Object a, Object b)
    {
        return compareItems((VideoItem)a, (VideoItem)b);
    }

    /**
     * Largest size first. Equal values return 0, so a stable sort keeps their input order.
     */
    public int compareItems(VideoItem item1, VideoItem item2)
    {
        if (item1.size > item2.size)
            return -1;
        if (item1.size < item2.size)
            return 1;
        return 0;
    }
}
