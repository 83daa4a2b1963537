/*
 * Orders folder items by their file name with a Collator for the Chinese locale, the same rule
 * VideoDetailComparator applies to videos.
 */
package com.talnero.playit;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class VideoFolderComparator implements Comparator<VideoItem> {
    final VideoFolderManager manager;

    VideoFolderComparator(VideoFolderManager videoFolderManager) {
        manager = videoFolderManager;
    }

    @Override
    public int compare(VideoItem o1, VideoItem o2) {
        return compareFolders(o1, o2);
    }

    public int compareFolders(VideoItem item1, VideoItem item2) {
        return Collator.getInstance(Locale.CHINA).compare(item1.fileName, item2.fileName);
    }
}
