/*
 * Orders VideoItem values so that file names containing a priority keyword come first, comparing
 * lower-cased names.
 */
package com.talnero.playit;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) { return compareItems((VideoItem)a, (VideoItem)b); }

    public int compareItems(VideoItem item1, VideoItem item2)
    {
        String name1 = item1.fileName.toLowerCase();
        String name2 = item2.fileName.toLowerCase();
        // Keywords are tried in array order and the first one found in either name decides; e.g.
        // "myvideo.mp4" against "camera1.mp4" returns -1 on "video" before "camera" is checked.
        for (String keyword : SortComparators.priorityKeywords) {
            if (!name1.contains(keyword) && !name2.contains(keyword))
                continue;
            if ((name1.contains(keyword)) && (!name2.contains(keyword)))
                return -1;
            if ((!name1.contains(keyword)) && (name2.contains(keyword)))
                return 1;
            // Both names hold the keyword, so the shorter name comes first.
            return name1.length() - name2.length();
        }
        // If neither name has a keyword, the lower-cased names are compared alphabetically.
        return name1.compareTo(name2);
    }
}
