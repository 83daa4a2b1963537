/*
 * Receives a drawer row click with the row's position and item.
 */
package com.talnero.playit;

public interface OnNavigationItemClickListener {
    void onItemClick(int position, NavigationItem item);
}
