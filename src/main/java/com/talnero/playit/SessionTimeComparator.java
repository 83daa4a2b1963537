/*
 * Orders TimedEntry items by timestamp, newest first: the arguments are swapped, so timestamps 5
 * and 9 give a positive result and 9 sorts before 5.
 */
package com.talnero.playit;

import java.util.Comparator;

class SessionTimeComparator implements Comparator {
    final AnalyticsHub hub;

    SessionTimeComparator(AnalyticsHub hub) {
        this.hub = hub;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareTimes((TimedEntry) a, (TimedEntry) b);
    }

    public int compareTimes(TimedEntry t1, TimedEntry t2) {
        return Long.compare(t2.getTimestamp(), t1.getTimestamp());
    }
}
