package com.talnero.playit;

import java.util.Comparator;

class PlaybackSessionComparator implements Comparator {
    final AnalyticsHub hub;

    PlaybackSessionComparator(AnalyticsHub hub) {
        this.hub = hub;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareSessions((PlaybackSession) obj1, (PlaybackSession) obj2);
    }

    /**
     * Sorts descending, highest priority first. Ties fall back to higher weight, then the larger
     * timestamp.
     */
    public int compareSessions(PlaybackSession s1, PlaybackSession s2) {
        int v2 = s2.getPriority();
        int v1 = s1.getPriority();
        int result = v2 - v1;
        if (result != 0) {
            return result;
        }

        int v4 = s2.getWeight();
        int v3 = s1.getWeight();
        result = v4 - v3;
        if (result != 0) {
            return result;
        }

        long v6 = s2.getTimestamp();
        long v5 = s1.getTimestamp();
        return Long.compare(v6, v5);
    }
}
