/*
 * Runnable that PermissionCallback posts when its last pending permission was accepted as
 * NOT_FOUND; it calls onAllGranted.
 */
package com.talnero.playit;

class NotFoundCompleteTask implements Runnable{
    final PermissionCallback callback;
    
    NotFoundCompleteTask(PermissionCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.onAllGranted();
    }    
}
