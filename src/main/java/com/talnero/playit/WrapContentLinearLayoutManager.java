/*
 * Wraps LinearLayoutManager's layout pass and catches only IndexOutOfBoundsException, which
 * RecyclerView raises when adapter data and its notified changes disagree; the error is logged and
 * the app keeps running.
 */
package com.talnero.playit;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A LinearLayoutManager that survives a layout pass over data changed under it. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Any other exception still propagates.
            Logger.e("WrapContentLinearLayoutManager", "layout of changed data", e);
        }
    }
}
