/*
 * Wraps GridLayoutManager's layout pass and catches only IndexOutOfBoundsException, which
 * RecyclerView raises when the adapter's data and its notified changes disagree; the error is
 * logged instead of crashing the app.
 */
package com.talnero.playit;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A GridLayoutManager that survives a layout pass over data changed under it. */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("WrapContentGridLayoutManager", "layout of changed data", e);
        }
    }
}
