/*
 * Orders media files by name with a collator for the Chinese locale, the same rule the album
 * comparator uses for album names.
 */
package com.talnero.playit;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class VideoTitleComparator
        implements Comparator {
    final MediaVideoLoader videoLoader;

    VideoTitleComparator(MediaVideoLoader videoLoader) {
        this.videoLoader = videoLoader;
    }

    @Override
    public int compare(Object a, Object b) {
        // Each argument must be a MediaFile; any other type throws ClassCastException here.
        return compareTitles((MediaFile) a, (MediaFile) b);
    }

    public int compareTitles(MediaFile item1, MediaFile item2) {
        return Collator.getInstance(Locale.CHINA).compare(item1.getName(), item2.getName());
    }
}
