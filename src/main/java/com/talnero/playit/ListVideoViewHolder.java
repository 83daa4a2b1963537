/*
 * A video row holder for list mode. Its layout resource is inflated against the parent without
 * attaching to it, which RecyclerView does itself.
 */
package com.talnero.playit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListVideoViewHolder extends VideoViewHolder {
    public ListVideoViewHolder(View view) {
        super(view);
    }

    public static View inflateView(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(2131230743, viewGroup, false);
    }
}
