/*
 * Listener that answers a page-start event by closing the floating window service's window, and a
 * back-to-activity event by returning to the activity.
 */
package com.talnero.playit;

import com.talnero.playit.play.window.FloatingWindowService;

public class ServiceWindowCallback implements TinyStateListener {
    final FloatingWindowService service;

    public ServiceWindowCallback(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onPageStart() {
        FloatingWindowService.closeWindow(service);
    }

    @Override
    public void onBackToActivity() {
        FloatingWindowService.returnToActivity(service);
    }
}
