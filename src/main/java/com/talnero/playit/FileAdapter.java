/*
 * Feeds a file chooser's list: position 0 is a header row, and positions 1 to n show
 * items[position - 1], the children of the current folder that pass the extension filter. Clicks
 * on every row go through one shared FileItemClickListener. navigateTo replaces items and writes
 * the new folder into the dialog's path and message, so the adapter and FileChooserDialog share
 * path as state. openItem enters folders, or for a file marks selectionMade before calling the
 * pick listener and dismissing, which keeps the dialog's dismiss handler from also reporting null.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

class FileAdapter extends RecyclerView.Adapter {
    public FileAdapter(FileChooserDialog dialog, String path, List filter)
    {
        this.dialog = dialog;
        this.filter = new ExtensionFilter(dialog, filter);
        MediaItem currentDir = MediaItem.find(path);
        // items may be null here; getItemCount then reports only the header row.
        items = currentDir.getChildren(this.filter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        if (viewType == 0)
            view = LayoutInflater.from(dialog.getContext()).inflate(
                    R.layout.item_file_chooser_path, parent, false);
        else
            view = LayoutInflater.from(dialog.getContext()).inflate(
                    R.layout.item_file_chooser_file, parent, false);
        return new ItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ItemViewHolder item = (ItemViewHolder)vh;
        item.position = position;

        // The header row skips icon and name but still gets the tag and click listener.
        if (position != 0 && position - 1 < items.length)
        {
            MediaItem mediaItem = items[(position - 1)];
            // A null or invalid entry returns before the tag and listener are set.
            if (mediaItem == null)
                return;
            if (!mediaItem.isValid())
                return;

            if (mediaItem.isDirectory())
                item.iconView.setImageResource(R.drawable.ic_available_small_folder);
            else {
                item.iconView.setImageResource(R.drawable.ic_available_small_file);
            }
            item.nameView.setText(mediaItem.getName());
        }
        // The click listener reads the holder, and so its position, from this tag.
        item.rowView.setTag(item);
        item.rowView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 1 : items.length + 1;
    }

    @Override
    public int getItemViewType(int position) { return position == 0 ? 0 : 1; }

    private View.OnClickListener clickListener = new FileItemClickListener(this);
    final FileChooserDialog dialog;
    MediaItem[] items;
    private ExtensionFilter filter;

    final void navigateToParent()
    {
        MediaItem currentDir = MediaItem.find(dialog.path);
        if ((currentDir == null) || (!currentDir.isValid()))
            return;
        // Passing true refuses an empty parent, so the toast shows when the parent is missing,
        // invalid, unreadable or empty, and the list stays where it is.
        if (!navigateTo(currentDir.getParent(), true))
            Toast.makeText(dialog.getContext(), R.string.parent_folder_is_empty, Toast.LENGTH_SHORT).show();
    }

    void openItem(MediaItem item) {
        if ((item == null) || (!item.isValid()))
            return;
        if (item.isDirectory()) {
            navigateTo(item, false);
        } else {
            // With no pick listener, tapping a file does nothing.
            if (dialog.pickListener != null) {
                dialog.selectionMade = true;
                dialog.pickListener.onFileSelected(item);
                dialog.dismiss();
            }
        }
    }

    private boolean navigateTo(MediaItem dir, boolean notifyIfEmpty)
    {
        if ((dir == null) || (!dir.isValid()))
            return false;

        MediaItem[] items = dir.getChildren(filter);
        if (items == null) {
            return false;
        }
        // Only navigateToParent refuses empty folders; opening an empty subfolder still enters it
        // and shows just the header.
        if (items.length == 0) {
            if (notifyIfEmpty)
                return false;
        }
        dialog.path = dir.getPath();
        dialog.setMessageText(dialog.path);
        this.items = items;
        notifyDataSetChanged();
        return true;
    }
}
