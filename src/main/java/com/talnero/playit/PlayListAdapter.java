/*
 * Shows PlayableItem rows in a RecyclerView, each with a thumbnail, a title and, when the layout
 * has one, a duration. Mode 1 inflates the await-item layout and any other mode the play-item
 * layout. Each bound row records its position in its PlayListViewHolder and gets an
 * ItemClickHandler that reports that position to listener; setSelected highlights one row and
 * redraws the whole list.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter {

    private List<PlayableItem> items;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    private int selected = -1;
    OnItemClickListener listener;
    private int mode;

    public PlayListAdapter(Context context, List<PlayableItem> items,int mode) {
        this.context = context;
        this.items = items;
        this.mode= mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mode == 1) {
            return new PlayListViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.m_await_item_layout,parent,false));
        }
        return new PlayListViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.m_play_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayListViewHolder viewHolder = (PlayListViewHolder) holder;
        viewHolder.position = position;
        // Every item must be a VideoItem, or this cast throws ClassCastException.
        VideoItem item = (VideoItem) items.get(position);
        ImageLoader.getInstance().displayThumbnail(context, viewHolder.thumbnail, item, position,R.drawable.v_item_default_thumb);
        // item_duration is optional: a layout without it leaves the field null and the row shows
        // no duration.
        if (viewHolder.duration!=null){
            viewHolder.duration.setText(FormatUtils.formatDuration(item.getDuration()));
        }		
        viewHolder.title.setText(item.getDisplayName());
        viewHolder.itemView.setOnClickListener(new ItemClickHandler(this));
        if (position == selected) {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.item_press_color));
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.m_list_item_bg);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(int index) {
        this.selected = index;
        notifyDataSetChanged();
    }
}
