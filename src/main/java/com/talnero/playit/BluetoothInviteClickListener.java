/*
 * Click handler for the invite screen. For the Bluetooth share view, it records an
 * "invite_by_bluetooth" stats event and then hands control to InviteActivity.launchInvite with the
 * same activity.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.invite.InviteActivity;

/**
 * Only the Bluetooth share row reacts; other clicks are ignored.
 */
public class BluetoothInviteClickListener implements View.OnClickListener{
    final InviteActivity activity;
    
    public BluetoothInviteClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.invite_bluetooth_share:
                StatsReporter.reportInviteEvent(activity.getApplicationContext(), "invite_by_bluetooth");
                InviteActivity.launchInvite(activity);
                break;
            default:
                break;
        }
    } 
}
