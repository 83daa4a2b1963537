/*
 * Feeds the share grid from a list built by ShareUtils. Each cell shows a resolved app's icon and
 * label, loaded through the package manager. A tap hands that app's activity to the item's
 * ShareParams, which starts the send and reports the package to its callback.
 */
package com.talnero.playit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** The share grid: each app's icon and name; a tap sends the invite to it. */
public class ShareAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShareUtils.ShareItem> items;

    public ShareAdapter(Context context, List<ShareUtils.ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, since items carry none of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only a missing one is inflated, without attaching it to
        // the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_share_channel, parent, false);
        final ShareUtils.ShareItem item = items.get(position);
        PackageManager pm = context.getPackageManager();
        ((ImageView) view.findViewById(R.id.share_channel_icon)).setImageDrawable(item.info.loadIcon(pm));
        ((TextView) view.findViewById(R.id.share_channel_name)).setText(item.info.loadLabel(pm));
        // The listener is set again on every bind, so a recycled cell targets its current item.
        view.setOnClickListener(v -> item.params.shareTo(context, item.info.activityInfo));
        return view;
    }
}
