/*
 * Handles the two buttons of the Bluetooth enable dialog. Each button reports the user's choice to
 * StatsReporter. The positive one then asks to turn Bluetooth on, or shares right away if it is
 * already on.
 */
package com.talnero.playit;

class BluetoothDialogListener implements SettingsCallback{
    final BluetoothPromptCallback owner;
    
    BluetoothDialogListener(BluetoothPromptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        StatsReporter.reportBluetoothDialogResult(owner.activity, "ok");
        
        // Any exception from enabling or sharing is logged and swallowed here, including the
        // ActivityNotFoundException from shareViaBluetooth.
        try {
            BluetoothInviteHelper.requestEnableBluetooth(owner.activity, 4097);
        } catch (Exception e) {
            Logger.logException("UI.InviteActivity", e);
        }
    }

    @Override
    public void onNegative() {
        StatsReporter.reportBluetoothDialogResult(owner.activity, "cancel");
    }   
}
