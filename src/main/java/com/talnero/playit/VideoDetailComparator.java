/*
 * Orders video items by file name using a Collator for the Chinese locale, so names sort by that
 * locale's collation rules rather than by raw character codes.
 */
package com.talnero.playit;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class VideoDetailComparator implements Comparator<VideoItem> {
    final VideoDetailManager manager;

    VideoDetailComparator(VideoDetailManager videoDetailManager) {
        manager = videoDetailManager;
    }

    @Override
    public int compare(VideoItem o1, VideoItem o2) {
        return compareVideos(o1, o2);
    }

    public int compareVideos(VideoItem item1, VideoItem item2) {
        return Collator.getInstance(Locale.CHINA).compare(item1.fileName, item2.fileName);
    }
}
