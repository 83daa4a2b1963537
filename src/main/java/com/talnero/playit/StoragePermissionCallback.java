/*
 * Storage permission listener for the main activity. When every permission is granted, it clears
 * the activity's permission-requested flag and starts the sync timer if external storage write
 * access is held. On a denial it carries on the same way when write access is held. Otherwise it
 * shows a failure dialog, and that dialog's listener either asks again or handles a permanent
 * denial.
 */
package com.talnero.playit;

import androidx.core.app.ActivityCompat;

import android.Manifest;

import com.talnero.playit.main.MainActivity;

public class StoragePermissionCallback extends PermissionCallback{
    
    final MainActivity activity;
    
    public StoragePermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllGranted() {
        MainActivity.setPermissionRequested(activity, false);
        if (PermissionsManager.getInstance().hasPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MainActivity.startSyncTimer(activity);
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        if (PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MainActivity.setPermissionRequested(activity, false);
            MainActivity.startSyncTimer(activity);
            return;
        }
        
        // Captured now and passed to the dialog listener, which uses it to choose between asking
        // again and permanent-denial handling.
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String title = activity.getResources().getString(R.string.permission_request_failed_title);
        String message = activity.getResources().getString(R.string.permission_request_failed_msg);
        PermissionHelper.showPermissionDialog(activity, title, message, new StoragePermissionDialogListener(this, shouldShowRationale));                
    }
    
}
