/*
 * Per-row click listener that passes the row's bound position and item to the adapter's listener.
 * It reads the listener at click time, so a listener set after binding still gets the click.
 */
package com.talnero.playit;

import android.view.View;

class NavigationItemClickListener implements View.OnClickListener {
    final NavigationAdapter adapter;
    final int position;
    final NavigationItem item;

    NavigationItemClickListener(NavigationAdapter adapter, int position, NavigationItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, item);
        }
    }
}
