/*
 * Row holder for FileAdapter that looks up the row, icon and name views once and keeps the adapter
 * it belongs to.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(FileAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rowView = view.findViewById(R.id.file_item_row);
        iconView = view.findViewById(R.id.file_icon);
        nameView = view.findViewById(R.id.file_name);
    }

    public View rowView;
    public ImageView iconView;
    public TextView nameView;
    /**
     * Written by FileAdapter on each bind; 0 is the header row.
     */
    public int position;
    final FileAdapter adapter;
}
