/*
 * Maps a tapped file-list row, read from the view's ItemViewHolder tag, to the adapter: row 0 goes
 * to the parent folder and each later row opens items[position - 1].
 */
package com.talnero.playit;

import android.view.View;

class FileItemClickListener implements View.OnClickListener {
    final FileAdapter adapter;

    FileItemClickListener(FileAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View view) {
        ItemViewHolder holder = (ItemViewHolder)view.getTag();
        if (holder == null)
            return;
        // Row 3 opens items[2]; a position past the array's end is ignored.
        if (holder.position == 0) {
            adapter.navigateToParent();
        }
        else if (holder.position - 1 < adapter.items.length)
            adapter.openItem(adapter.items[(holder.position - 1)]);
    }
}
