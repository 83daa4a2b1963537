/*
 * A base row holder that finds the title, badge, thumbnail, more, duration and check views by id.
 * item holds the object bound to the row, and checked mirrors whether that item's id is checked.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView badgeView;
    public boolean checked;
    public ImageView checkView;
    public TextView durationView;
    public Object item;
    public ImageView moreView;
    public ImageView thumbnailView;
    public TextView titleView;

    public VideoViewHolder(View view) {
        super(view);
        // Storing the holder as the view's tag lets the click and attach listeners get from a view
        // back to its holder and bound item.
        view.setTag(this);
        this.titleView = view.findViewById(2131100084);
        this.badgeView = view.findViewById(2131099827);
        this.thumbnailView = view.findViewById(2131099830);
        this.moreView = view.findViewById(2131099826);
        this.durationView = view.findViewById(2131099781);
        this.checkView = view.findViewById(2131099823);
    }
}
