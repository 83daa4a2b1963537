/*
 * Orders AdItem objects so the one with the strongest claim comes first. compare casts both
 * arguments, so sorting a collection that holds anything else throws ClassCastException.
 */
package com.talnero.playit;

import java.util.Comparator;

class AdItemComparator implements Comparator {
    final AnalyticsHub hub;

    AdItemComparator(AnalyticsHub hub) {
        this.hub = hub;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareItems((AdItem) first, (AdItem) second);
    }

    /**
     * Sorts descending, highest priority first. Ties fall back to higher weight, then the larger
     * timestamp.
     */
    public int compareItems(AdItem first, AdItem second) {
        // Subtracting first from second puts the higher value first: priorities 5 and 3 give 3 − 5
        // = −2, so the first item sorts ahead.
        int result = second.getPriority() - first.getPriority();
        if (result != 0) {
            return result;
        }

        result = second.getWeight() - first.getWeight();
        if (result != 0) {
            return result;
        }

        return Long.compare(second.getTimestamp(), first.getTimestamp());
    }
}
