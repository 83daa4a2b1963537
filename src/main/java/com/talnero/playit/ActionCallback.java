/*
 * Callback run when an action finishes; it carries no result or error.
 */
package com.talnero.playit;

public interface ActionCallback {
    void onComplete();
}
