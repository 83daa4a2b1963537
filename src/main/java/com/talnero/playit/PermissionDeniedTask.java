/*
 * Runnable posted to the main looper that passes one denied permission to the callback's
 * onPermissionDenied.
 */
package com.talnero.playit;

class PermissionDeniedTask implements Runnable{
    final PermissionCallback callback;
    final String permission;
    
    PermissionDeniedTask(PermissionCallback callback, String permission) {
        this.callback = callback;
        this.permission = permission;
    }
    
    @Override
    public void run() {
        this.callback.onPermissionDenied(permission);
    }    
}
