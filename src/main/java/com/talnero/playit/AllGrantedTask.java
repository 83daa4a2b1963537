/*
 * Runnable that PermissionCallback posts to the main looper once its last required permission is
 * granted; it calls onAllGranted there.
 */
package com.talnero.playit;

class AllGrantedTask implements Runnable{
    final PermissionCallback callback;
    
    
    AllGrantedTask(PermissionCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.onAllGranted();
    }    
}
