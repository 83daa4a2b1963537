package com.talnero.playit;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders VideoItem values by name: items whose sort letter is "#" come first, and the rest, or two
 * "#" items, compare by sort key with a Chinese-locale Collator.
 */
final class NameComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) { return compareItems((VideoItem)a, (VideoItem)b); }

    public int compareItems(VideoItem item1, VideoItem item2)
    {
        // A new Collator is fetched on every comparison.
        Collator collator = Collator.getInstance(Locale.CHINA);

        // Example: "#" against "A" returns -1, and "A" against "#" returns 1.
        if (item1.getSortLetter().equals("#") && !item2.getSortLetter().equals("#")) {
            return -1;
        } else if (!item1.getSortLetter().equals("#") && item2.getSortLetter().equals("#")) {
            return 1;
        } else {
            return collator.compare(item1.getSortKey(), item2.getSortKey());
        }
    }
}
