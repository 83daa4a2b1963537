/*
 * Orders album items by name with a collator for the Chinese locale. Names are compared by that
 * locale's text rules instead of raw character codes.
 */
package com.talnero.playit;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class AlbumTitleComparator implements Comparator {
    final MediaVideoLoader albumLoader;

    AlbumTitleComparator(MediaVideoLoader albumLoader) {
        this.albumLoader = albumLoader;
    }

    @Override
    public int compare(Object a, Object b) {
        // Each argument must be an AlbumItem; any other type throws ClassCastException here.
        return compareTitles((AlbumItem) a, (AlbumItem) b);
    }

    public int compareTitles(AlbumItem item1, AlbumItem item2) {
        return Collator.getInstance(Locale.CHINA).compare(item1.getName(), item2.getName());
    }
}
