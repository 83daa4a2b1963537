/*
 * Creates an AnalyticsHub and runs its initialize step before returning it, through either the
 * generic create or the typed createHub.
 */
package com.talnero.playit;

import android.content.Context;

class AnalyticsHubFactory implements ObjectFactory {

    @Override
    public Object create(Context context) {
        return createHub(context);
    }

    public AnalyticsHub createHub(Context context) {
        AnalyticsHub hub = new AnalyticsHub(context);
        hub.initialize();
        return hub;
    }
}
