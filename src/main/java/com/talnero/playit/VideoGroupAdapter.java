/*
 * Feeds a RecyclerView from a list of VideoGroupItem, choosing the row layout from each item's
 * viewType. Type 0 inflates a row with a title and a subtitle and registers a PreDrawListener on
 * it, while type 1 inflates a title-only row. Binding sets the row height according to whether the
 * title is empty.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VideoGroupAdapter extends RecyclerView.Adapter<VideoGroupViewHolder> {
    /**
     * Replaced by the list passed to the constructor; the adapter keeps that reference rather than
     * a copy.
     */
    private List<VideoGroupItem> items = new ArrayList();
    boolean enabled = true;
    ItemClickListener itemClickListener;
    private Context context;

    public VideoGroupAdapter(Context context, List<VideoGroupItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public VideoGroupViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any type other than 0 or 1 returns no holder, so items must carry only those two
        // viewType values.
        if (type == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.dr, parent, false);
            VideoGroupViewHolder holder = new VideoGroupViewHolder(this, itemView);
            holder.titleView = itemView.findViewById(R.id.ks);
            holder.subtitleView = itemView.findViewById(R.id.kr);
            return holder;
        } else if (type != 1) {
            return null;
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ds, parent, false);
            VideoGroupViewHolder holder = new VideoGroupViewHolder(this, itemView);
            holder.titleView = itemView.findViewById(R.id.ks);
            return holder;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows instead of throwing.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(VideoGroupViewHolder holder, final int position) {
        final VideoGroupItem item = items.get(position);
        if (item.viewType == 0) {
            holder.titleView.setText(item.title);
            holder.subtitleView.setText(item.subtitle);
            // Registered each time a type-0 row is bound, with this adapter and the holder.
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, holder));
        }
        // Runs for both types; type-1 rows get their only text here, since they have no subtitle
        // view.
        holder.titleView.setText(item.title);
        // Rows with an empty title get a fixed height from R.dimen.ds instead of wrapping.
        if (TextUtils.isEmpty(item.title)) {
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.ds)));
        } else {
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

}
