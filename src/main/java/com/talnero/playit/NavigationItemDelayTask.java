/*
 * Second half of a drawer click: it runs the item's navigation action with the navigation view's
 * host context, then redraws the drawer list so state changes show, such as the cleared favorite
 * badge.
 */
package com.talnero.playit;

import com.talnero.playit.main.navigation.NavigationView;

class NavigationItemDelayTask extends ResultCallback {
    final NavigationItemClickDispatcher dispatcher;
    final NavigationItem item;

    NavigationItemDelayTask(NavigationItemClickDispatcher dispatcher, NavigationItem item) {
        this.dispatcher = dispatcher;
        this.item = item;
    }

    @Override
    public void callback(Exception exception) {
        NavigationActionHandler.handleNavigation(NavigationView.getHostContext(dispatcher.navigationView), item);

        if (NavigationView.getAdapter(dispatcher.navigationView) != null) {
            NavigationView.getAdapter(dispatcher.navigationView).notifyDataSetChanged();
        }
    }
}
