/*
 * Receives drawer item clicks, tells the navigation view's selection callback at once if one is
 * set, then schedules the item's action through a delay task.
 */
package com.talnero.playit;

import com.talnero.playit.main.navigation.NavigationView;

public class NavigationItemClickDispatcher implements OnNavigationItemClickListener {

    final NavigationView navigationView;

    public NavigationItemClickDispatcher(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onItemClick(int position, NavigationItem item) {
        // The callback is optional; the action is scheduled either way.
        if (NavigationView.getNaviItemClickCallback(navigationView) != null) {
            NavigationView.getNaviItemClickCallback(navigationView).onItemSelected(item);
        }

        TaskExecutor.execute(new NavigationItemDelayTask(this, item), 0, 300);
    }
}
