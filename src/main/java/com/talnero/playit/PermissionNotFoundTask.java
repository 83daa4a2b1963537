/*
 * Runnable posted when onPermissionNotFound rejects a missing permission. It reports that
 * permission through onPermissionDenied, the same path as a denial.
 */
package com.talnero.playit;

class PermissionNotFoundTask implements Runnable{
    final PermissionCallback callback;
    final String permission;
    
    PermissionNotFoundTask(PermissionCallback callback, String permission) {
        this.callback = callback;
        this.permission = permission;
    }
    
    @Override
    public void run() {
        this.callback.onPermissionDenied(permission);
    }    
}
