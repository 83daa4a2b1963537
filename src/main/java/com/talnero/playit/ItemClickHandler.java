/*
 * Forwards a row click to the adapter's listener, reading the row position from the
 * PlayListViewHolder stored as the clicked view's tag; clicks are ignored while no listener is
 * set.
 */
package com.talnero.playit;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {

    final PlayListAdapter adapter;

    ItemClickHandler(PlayListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            PlayListViewHolder holder = (PlayListViewHolder) v.getTag();
            adapter.listener.onItemClick(holder.position);
        }
    }
}
