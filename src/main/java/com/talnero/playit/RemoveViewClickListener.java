/*
 * On each click, removes the clicked view from the navigation view and then starts its periodic
 * task.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.play.control.PlayNavigationView;

public class RemoveViewClickListener implements View.OnClickListener {
    final PlayNavigationView view;

    public RemoveViewClickListener(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.removeView(v);
        view.startPeriodicTask();
    }
}
