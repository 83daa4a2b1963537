/*
 * Timeout handling for a market page load: reports the load URL with the reason "timeout" and the
 * milliseconds since the stored start time, then launches the market with the activity's saved
 * arguments, ignoring the error parameter.
 */
package com.talnero.playit;

import com.talnero.browser.WebMarketActivity;

class ReloadTimeoutCallback extends ResultCallback {
    final ReloadTask task;

    ReloadTimeoutCallback(ReloadTask task) {
        this.task = task;
    }

    @Override
    public void callback(Exception error) {
        WebMarketActivity.reportLoadResult(task.activity, WebMarketActivity.getLoadUrl(task.activity), "timeout", System.currentTimeMillis() - WebMarketActivity.getStartTime(task.activity));
        WebMarketActivity.launchMarket(task.activity, WebMarketActivity.getUrl(task.activity), WebMarketActivity.getSource(task.activity), WebMarketActivity.getClientRef(task.activity), WebMarketActivity.getParams(task.activity), WebMarketActivity.isTimeout(task.activity));
    }
}
