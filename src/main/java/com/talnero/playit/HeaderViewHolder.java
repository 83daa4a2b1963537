/*
 * A holder for the header row of a video list. It keeps the root view and three child views found
 * by id. Through the base constructor it also stores itself as the root view's tag, which
 * SelectionAttachListener uses to spot the header.
 */
package com.talnero.playit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class HeaderViewHolder extends VideoViewHolder {
    public ImageView coverView;
    public RelativeLayout container;
    public View divider;
    public View rootView;

    public HeaderViewHolder(View view) {
        // The base constructor runs first and already tags this view with the holder.
        super(view);
        this.rootView = view;
        this.container = this.rootView.findViewById(2131099765);
        this.divider = this.rootView.findViewById(2131099766);
        this.coverView = this.rootView.findViewById(2131099762);
    }

    public static View inflateView(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(2131230744, viewGroup, false);
    }
}
