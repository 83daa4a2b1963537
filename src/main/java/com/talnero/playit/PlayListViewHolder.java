/*
 * Holds one row's views, looked up by id once at creation, plus the position last bound to it; it
 * stores itself as the row view's tag so click handlers can get back to it from the view.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PlayListViewHolder extends RecyclerView.ViewHolder {

    int position;
    ImageView thumbnail;
    TextView duration;
    TextView title;


    public PlayListViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
        thumbnail = itemView.findViewById(R.id.item_thumbnail);
        duration = itemView.findViewById(R.id.item_duration);
        title = itemView.findViewById(R.id.item_title);
    }

}
