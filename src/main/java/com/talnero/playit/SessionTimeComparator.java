package com.talnero.playit;

import java.util.Comparator;

class SessionTimeComparator implements Comparator {
    final AnalyticsHub hub;

    SessionTimeComparator(AnalyticsHub hub) {
        this.hub = hub;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareTimes((TimedEntry) obj1, (TimedEntry) obj2);
    }

    /**
     * Sorts descending by timestamp, so the larger timestamp comes first.
     */
    public int compareTimes(TimedEntry t1, TimedEntry t2) {
        long v2 = t2.getTimestamp();
        long v1 = t1.getTimestamp();
        return Long.compare(v2, v1);
    }
}
