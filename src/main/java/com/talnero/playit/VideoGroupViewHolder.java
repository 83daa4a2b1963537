package com.talnero.playit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a VideoGroupAdapter row; the adapter fills in the text views it has.
 */
public class VideoGroupViewHolder extends RecyclerView.ViewHolder {
    final VideoGroupAdapter adapter;
    public TextView titleView;
    public TextView subtitleView;

    public VideoGroupViewHolder(VideoGroupAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
