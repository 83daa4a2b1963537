package com.talnero.playit;

import com.talnero.playit.invite.InviteActivity;

public class InviteShareListener implements ShareCallback{
    final InviteActivity activity;
    
    public InviteShareListener(InviteActivity activity) {
        this.activity = activity;
    }

    /**
     * The package name is only reported as an invite event.
     */
    @Override
    public void onShared(String packageName) {
        StatsReporter.reportInviteEvent(activity.getApplicationContext(), packageName);
    }
}
