/*
 * Outcome for one permission, as dispatched by PermissionCallback.notifyResult.
 */
package com.talnero.playit;

public enum PermissionResult {
    GRANTED, DENIED, NOT_FOUND
}
