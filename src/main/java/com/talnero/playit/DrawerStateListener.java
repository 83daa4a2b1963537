/*
 * Reports a drawer-slide event each time a drag of the closed navigation drawer ends, keeping the
 * previous drawer state between callbacks.
 */
package com.talnero.playit;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerStateListener implements DrawerLayout.DrawerListener {

    final MainFragment fragment;

    /**
     * Previous state seen while the drawer was not open; it starts idle so the first callback can
     * never count as the end of a drag.
     */
    private int lastDrawerState;

    DrawerStateListener(MainFragment fragment) {
        this.fragment = fragment;

        lastDrawerState = DrawerLayout.STATE_IDLE;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // do nothing while the drawer is open
        if (fragment.drawerLayout.isDrawerOpen(fragment.navigationView)) {
            // State changes while the drawer is open are not recorded, so lastDrawerState keeps
            // its value from before the drawer opened.
            return;
        }
        // Example: DRAGGING followed by SETTLING or IDLE fires one event; DRAGGING followed by
        // DRAGGING fires none.
        if (lastDrawerState == DrawerLayout.STATE_DRAGGING && newState != DrawerLayout.STATE_DRAGGING) {
            ActivityTracker.onEvent(
                    fragment.getActivity(), "UF_MainOpenDrawer", "slide_drawer");
        }
        lastDrawerState = newState;
    }
}
