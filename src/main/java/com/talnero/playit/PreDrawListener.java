package com.talnero.playit;

import android.view.Gravity;
import android.view.ViewTreeObserver;

/**
 * Once laid out, a subtitle that wraps over several lines is aligned to the start instead of the
 * end of its row.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final VideoGroupAdapter adapter;
    final VideoGroupViewHolder holder;

    public PreDrawListener(VideoGroupAdapter adapter, VideoGroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
        holder.subtitleView.setGravity(holder.subtitleView.getLineCount() > 1 ? Gravity.START : Gravity.END);
        return true;
    }
}
