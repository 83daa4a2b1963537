/*
 * Holds the market launch arguments of a WebMarketActivity so that a later callback can pass them
 * to launchMarket, using the activity's application context.
 */
package com.talnero.playit;

import com.talnero.browser.WebMarketActivity;

public class MarketLoadCallback extends ResultCallback {
    final WebMarketActivity activity;
    final String url;
    final String source;
    final String clientRef;
    final String params;
    final boolean timeout;

    public MarketLoadCallback(WebMarketActivity target, String url, String source, String clientRef, String params, boolean timeout) {
        activity = target;
        this.url = url;
        this.source = source;
        this.clientRef = clientRef;
        this.params = params;
        this.timeout = timeout;
    }

    @Override
    public void callback(Exception error) {
        WebMarketActivity.launchMarket(activity.getApplicationContext(), url, source, clientRef, params, timeout);
    }
}
