/*
 * Stand-in for the splash-ad and ad-analytics service, which is not to be had here: there is no
 * ad server, so no flash item is ever found, and the events go to Logger.
 */
package com.talnero.playit;

import android.content.Context;

public class AnalyticsHub {
    public static final AnalyticsHub instance = new AnalyticsHub(null);
    public static final AnalyticsHub collector = instance;
    private String tag = "AnalyticsHub";

    public AnalyticsHub(Context context) {
    }

    public void initialize() {
    }

    /** The ad to show on the flash screen: none, with no ad server. */
    public static AdItem loadFlashItem(Context context) {
        return null;
    }

    public AnalyticsHub tag(String tag) {
        this.tag = tag;
        return this;
    }

    public AnalyticsHub from(String tag) {
        return tag(tag);
    }

    public void logShow(AdItem item) {
        Logger.d(tag, "show " + item);
    }

    public void reportClick(AdItem item) {
        Logger.d(tag, "click " + item);
    }

    public void reportSkip(AdItem item, long shownMillis) {
        Logger.d(tag, "skip " + item + " after " + shownMillis);
    }
}
