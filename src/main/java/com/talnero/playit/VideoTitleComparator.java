package com.talnero.playit;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

class VideoTitleComparator
        implements Comparator {
    final MediaVideoLoader videoLoader;

    VideoTitleComparator(MediaVideoLoader videoLoader) {
        this.videoLoader = videoLoader;
    }

    @Override
    public int compare(Object arg1, Object arg2) {
        return compareTitles((MediaFile) arg1, (MediaFile) arg2);
    }

    /**
     * Orders by name using the Chinese-locale collator. A new collator is fetched on every
     * comparison.
     */
    public int compareTitles(MediaFile paramMediaFile1, MediaFile paramMediaFile2) {
        RuleBasedCollator rbc = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
        return rbc.compare(paramMediaFile1.getName(), paramMediaFile2.getName());
    }
}
