/*
 * Confirm handler for the storage permission failure dialog. It clears the permission-requested
 * flag. It then requests storage permission again if a rationale was allowed, or calls
 * PermissionHelper.handlePermanentDenial if not.
 */
package com.talnero.playit;

import com.talnero.playit.main.MainActivity;

class StoragePermissionDialogListener implements DialogConfirmListener{
    final StoragePermissionCallback owner;
    final boolean shouldShowRationale;
    
    StoragePermissionDialogListener(StoragePermissionCallback owner, boolean shouldShowRationale) {
        this.owner = owner;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public void onConfirm() {
        MainActivity.setPermissionRequested(owner.activity, false);
        if (shouldShowRationale) {
            MainActivity.requestStoragePermission(owner.activity);
        } else {
            PermissionHelper.handlePermanentDenial(owner.activity);
        }
    }        
}
