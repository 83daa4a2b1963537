/*
 * Holds the views of one drawer row, each found once by id in the inflated layout so that binding
 * does not search again. clickTarget, not the whole row, is the view that gets the row's click
 * listener.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NavigationViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public View badge;
    public View divider;
    public View clickTarget;
    final NavigationAdapter adapter;

    public NavigationViewHolder(NavigationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = itemView.findViewById(R.id.main_drawer_icon);
        title = itemView.findViewById(R.id.main_drawer_title);
        badge = itemView.findViewById(R.id.main_drawer_badge);
        divider = itemView.findViewById(R.id.main_drawer_divider);
        clickTarget = itemView.findViewById(R.id.main_drawer_item);
    }
}
