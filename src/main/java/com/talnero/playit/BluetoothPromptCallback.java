/*
 * Result callback that ignores the exception it is given. It shows a "bluetooth"-tagged
 * MessageDialog that asks the user to enable Bluetooth. The dialog's buttons are handled by
 * BluetoothDialogListener.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;

public final class BluetoothPromptCallback extends ResultCallback{
    
    /**
     * Hosts the dialog and is passed on for stats and the enable request.
     */
    final FragmentActivity activity;
    
    public BluetoothPromptCallback(FragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void callback(Exception exception) {
        Bundle bundle = new Bundle();
        bundle.putString("content", activity.getString(R.string.bluetooth_request_enable_content));
        
        MessageDialog dialog = new MessageDialog();
        dialog.setListener(new BluetoothDialogListener(this));  
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "bluetooth");
    }    
}
