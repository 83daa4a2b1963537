package com.talnero.playit;

import java.util.Comparator;

class PlaybackSessionComparator implements Comparator {
    final AnalyticsHub hub;

    PlaybackSessionComparator(AnalyticsHub hub) {
        this.hub = hub;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareSessions((PlaybackSession) first, (PlaybackSession) second);
    }

    /**
     * Sorts descending, highest priority first. Ties fall back to higher weight, then the larger
     * timestamp.
     */
    public int compareSessions(PlaybackSession s1, PlaybackSession s2) {
        int result = s2.getPriority() - s1.getPriority();
        if (result != 0) {
            return result;
        }

        result = s2.getWeight() - s1.getWeight();
        if (result != 0) {
            return result;
        }

        return Long.compare(s2.getTimestamp(), s1.getTimestamp());
    }
}
