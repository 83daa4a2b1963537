package com.talnero.playit;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

class AlbumTitleComparator implements Comparator {
    final MediaVideoLoader albumLoader;

    AlbumTitleComparator(MediaVideoLoader albumLoader) {
        this.albumLoader = albumLoader;
    }

    @Override
    public int compare(Object arg1, Object arg2) {
        return compareTitles((AlbumItem) arg1, (AlbumItem) arg2);
    }

    /**
     * Orders albums by name using the Chinese-locale collator.
     */
    public int compareTitles(AlbumItem paramAlbumItem1, AlbumItem paramAlbumItem2) {
        RuleBasedCollator rbc = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
        return rbc.compare(paramAlbumItem1.getName(), paramAlbumItem2.getName());
    }
}
