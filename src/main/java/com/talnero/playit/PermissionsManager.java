/*
 * Singleton that requests runtime permissions and routes the results to PermissionCallback
 * objects. At construction it gathers every Manifest.permission constant as the set of names this
 * platform knows. requestPermissions registers the callback and reports unknown or already granted
 * names at once. It asks the system for the rest with request code 1. The activity must pass the
 * system's answer to onRequestPermissionsResult, which offers it to each pending callback. Before
 * Android M, every name is reported immediately from checkSelfPermission.
 */
package com.talnero.playit;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionsManager{
   
    /**
     * 常量
     */
    public static String[] storagePhonePermissions = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,            
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    };
    public static String[] audioStoragePermissions = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,            
        Manifest.permission.RECORD_AUDIO
    };
    public static String[] cameraPermissions = new String[] {
        Manifest.permission.CAMERA
    };
    public static String[] locationStoragePermissions = new String[] {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,            
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static String[] smsPermissions = new String[] {
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS
    };    
    
    
    /**
     * members
     */
    private static PermissionsManager instance = null;
    /**
     * Names of Manifest.permission constants. hasPermission treats any name outside this set as
     * granted.
     */
    private final Set<String> knownPermissions = new HashSet<String>(1);
    /**
     * Callbacks waiting for a system answer. Each is removed once it finishes, or right away when
     * nothing needs asking.
     */
    private final List<PermissionCallback> pendingCallbacks = new ArrayList<PermissionCallback>();
    
    private PermissionsManager() {
        loadManifestPermissions();
    }        
    public static PermissionsManager getInstance() {
        
        if (instance == null) {
            instance = new PermissionsManager();
        }
        
        return instance;
    }
    /**
     * Reads every public field of Manifest.permission by reflection. field.get ignores its
     * argument because these fields are static.
     */
    private void loadManifestPermissions() {
        synchronized (this) {
            for(final Field field : 
                Manifest.permission.class.getFields()) {
                
                String permission = null;
                try {
                    permission = (String)field.get("");
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Logger.logWithException("PermissionsManager", "Could not access field", e);
                }
                knownPermissions.add(permission);
            }
        }
    }
    /**
     * 添加待请求权限列表
     * @param permissions
     * @param callback
     */
    private synchronized void addPendingRequest(String[] permissions, PermissionCallback callback) {
        
        // A null callback is not registered, and the later steps skip notifications for it.
        if (callback == null) {
            return;            
        }
        
        // The required set must be filled before any result is reported, because notifyResult
        // drops names it was not given.
        callback.addRequiredPermissions(permissions);
        pendingCallbacks.add(callback);
    }
    /**
     * 移除待请求权限列表
     * @param callback
     */
    private synchronized void removeCallback(PermissionCallback callback) {
        
        pendingCallbacks.remove(callback);
    }
    /**
     * 判断权限是否有权限
     * @param permission
     * @return
     */
    public synchronized boolean hasPermission(Context context, String permission) {
        
        // A null context counts as not holding the permission.
        if (context == null) {
            return false;
        }
        
        // A name missing from this platform's Manifest.permission list counts as granted.
        return (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) 
                            || !knownPermissions.contains(permission);
    }    
    public synchronized void requestPermissions(
            Activity activity, String[] permissions, PermissionCallback callback) {
        
        if (activity == null) {
            return;            
        }
        
        // Registered first so that the immediate notifyResult calls below find the required set
        // already filled.
        addPendingRequest(permissions, callback);
        
        // Below M, each name is reported at once from checkSelfPermission, and the callback is
        // then dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            reportPermissionsPreM(activity, permissions, callback);
            removeCallback(callback);
        } else {
            List<String> deniedPermissions = filterDeniedPermissions(activity, permissions, callback);            
            
            // Example: requesting CAMERA when it is already granted reports GRANTED inside the
            // filter, which posts AllGrantedTask. The empty list then removes the callback without
            // a system prompt.
            if (deniedPermissions.isEmpty()) {
                removeCallback(callback);
            } else {
                // The answer must be forwarded to onRequestPermissionsResult, which matches
                // results by permission name, not by the fixed code 1.
                ActivityCompat.requestPermissions(activity, 
                        deniedPermissions.toArray(new String[deniedPermissions.size()]), 
                        1);
            }
        }
    }
    /**
     * 权限请求结果回调 
     * @param requestedPermissions
     * @param grantStates
     */
    public void onRequestPermissionsResult(String[] requestedPermissions, int[] grantStates){
        
        synchronized (this) {
            // Uses the shorter array so that mismatched lengths never index past either end.
            final int permissionCount = Math.min(requestedPermissions.length, grantStates.length);
            for (final Iterator<PermissionCallback> iter = pendingCallbacks.iterator(); iter.hasNext(); ) {
                final PermissionCallback callback = iter.next();
                
                // Each callback takes results in order until one reports it is finished. It is
                // then removed, and the loop moves to the next callback.
                for (int i = 0; i < permissionCount; i++){
                    if (callback != null && callback.onPermissionResult(requestedPermissions[i], grantStates[i])) {
                        iter.remove();
                        break;
                    }
                }
            }
        }
    }
    /**
     * 报告权限请求结果
     * @param activity
     * @param permissions
     * @param callback
     */
    private void reportPermissionsPreM(Activity activity, String[] permissions, PermissionCallback callback) {
        
        // The flag returned by notifyResult is ignored here, since requestPermissions removes the
        // callback right after this loop.
        for (final String permission : permissions) {
            if (callback != null) {
                if (!knownPermissions.contains(permission)) {
                    callback.notifyResult(permission, PermissionResult.NOT_FOUND);
                } else if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    callback.notifyResult(permission, PermissionResult.DENIED);
                }
                else {
                    callback.notifyResult(permission, PermissionResult.GRANTED);
                }
            }
        }
    }    
    /**
     * 剔除已经获得的权限，将剩余权限返回
     * @param activity
     * @param permissions
     * @param callback
     * @return
     */
    private List<String> filterDeniedPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        
        final int count = permissions.length;
        final List<String> deniedPermissions = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            final String permission = permissions[i];
            // Unknown names are never sent to the system; they are reported NOT_FOUND straight
            // away.
            if (!knownPermissions.contains(permission)) {
                if (callback != null) {
                    callback.notifyResult(permission, PermissionResult.NOT_FOUND);
                }
            } else if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Only known names not yet granted are collected for the system request.
                deniedPermissions.add(permission);
            } else {
                if (callback != null) {
                    callback.notifyResult(permission, PermissionResult.GRANTED);
                }
            }
        }
        return deniedPermissions;
    }
}
