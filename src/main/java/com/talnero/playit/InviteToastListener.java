package com.talnero.playit;

import com.talnero.playit.invite.InviteActivity;

public class InviteToastListener implements ShareCallback{
    final InviteActivity activity;
    
    public InviteToastListener(InviteActivity activity) {
        this.activity = activity;
    }

    /**
     * The value is only reported as an invite event; no toast is shown here.
     */
    @Override
    public void showToast(String value) {
        StatsReporter.reportInviteEvent(activity.getApplicationContext(), value);
    }
}
