/*
 * RecyclerView adapter for the navigation drawer: every row inflates the same layout, is bound
 * from its NavigationItem, and passes clicks to the listener given to setOnItemClickListener.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NavigationItem> items;
    OnNavigationItemClickListener listener;

    public NavigationAdapter(Context context, List<NavigationItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnNavigationItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's group; every type uses the same layout.
        return items.get(position).getGroup();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationViewHolder(this, LayoutInflater.from(context).inflate(R.layout.main_drawer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NavigationItem item = items.get(position);
        NavigationViewHolder viewHolder = (NavigationViewHolder) holder;

        // If the title resource fails to load, the row shows an empty title instead of crashing
        // the bind.
        try {
            viewHolder.title.setText(item.getTitleResId());
        } catch (Exception e) {
            viewHolder.title.setText("");
        }

        viewHolder.icon.setImageResource(item.getIconResId());
        // The badge shows only on the action-24 item while the favorite red point flag is set;
        // action 24 in the navigation handler clears that flag.
        if (item.getActionType() == 24 && PlayItPrefs.isFavoriteRedPoint()) {
            viewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badge.setVisibility(View.GONE);
        }

        // A divider marks a change of group: with groups 1, 1, 2 only the third row shows one, and
        // the first row never does.
        if (position == 0 || items.get(position - 1).getGroup() == items.get(position).getGroup()) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.clickTarget.setOnClickListener(new NavigationItemClickListener(this, position, item));
    }

    @Override
    public int getItemCount() {
        return items == null? 0 : items.size();
    }
}
