/*
 * Told which drawer item was chosen, before its action runs.
 */
package com.talnero.playit;

public interface OnNavigationItemSelectedListener {
    void onItemSelected(NavigationItem item);
}
