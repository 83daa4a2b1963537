/*
 * Base for permission listeners. PermissionsManager fills the required set, then feeds back one
 * result per permission. Each result removes its permission from the set. Outcomes are posted as
 * small Runnable tasks to the main looper, so the tasks invoke onAllGranted and onPermissionDenied
 * on the main thread. The returned boolean tells PermissionsManager whether this callback has
 * finished.
 */
package com.talnero.playit;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionCallback{
    
    private static final String TAG = "dki";
    private final Set<String> requiredPermissions = new HashSet<String>(1);
    private Looper mainLooper = Looper.getMainLooper();
    
    /**
     * Returning true accepts a missing permission as complete. A subclass returning false turns it
     * into a denial through PermissionNotFoundTask.
     */
    public synchronized boolean onPermissionNotFound(String permission) {
        Logger.logMessage(TAG, "Permission not found: " + permission);
        
        return true;
    }
    
    public abstract void onPermissionDenied(String permission);
    public abstract void onAllGranted();
    
    
    /**
     * Any state other than PERMISSION_GRANTED counts as a denial.
     */
    protected final synchronized boolean onPermissionResult(String permission, int grantState){
        
        return (grantState == PackageManager.PERMISSION_GRANTED) ? 
                    notifyResult(permission, PermissionResult.GRANTED) :
                        notifyResult(permission, PermissionResult.DENIED);
    }
    
    protected final synchronized boolean notifyResult(String permission, PermissionResult result){
        // Permissions never required, or already answered, are ignored and return false, so
        // duplicate results change nothing.
        if (!requiredPermissions.contains(permission)) {
            return false;
        }
        
        requiredPermissions.remove(permission);
        // Example: with WRITE and READ required, granting WRITE leaves READ pending and returns
        // false. Granting READ then empties the set and posts AllGrantedTask.
        if (result == PermissionResult.GRANTED && requiredPermissions.isEmpty()) {
                new Handler(mainLooper)
                    .post(new AllGrantedTask(this));
                return true;
        } else if (result == PermissionResult.DENIED) {
                new Handler(mainLooper).post(
                    new PermissionDeniedTask(this, permission));
                return true;
        } else if (result == PermissionResult.NOT_FOUND) {
            if (!onPermissionNotFound(permission)) {
                new Handler(mainLooper).post(
                    new PermissionNotFoundTask(this, permission));
                return true;
            } else if (requiredPermissions.isEmpty()) {
                new Handler(mainLooper).post(
                    new NotFoundCompleteTask(this));
                return true;
            }
        }
        
        return false;
    }
    
    protected final synchronized void addRequiredPermissions(String[] permissions) {
        
        Collections.addAll(requiredPermissions, permissions);
    }        
}
