/*
 * Feeds a RecyclerView with VideoItem rows in list or grid form, with an optional header row at
 * adapter position 0 that is dropped in selection mode. When hasHeader is true, adapter positions
 * are the list indexes shifted by one, and refreshItem and deleteItem apply the same shift when
 * they notify. Checked state is kept in checkedNames as item ids (getTitle values). setCheckedItem
 * writes to it, and so does VideoItemClickListener, which reads listener, selectable and
 * checkedNames directly. bindItem copies that state back into each holder. Rows and their more
 * views share one debounced click handler, while the header row gets clickListener.
 */
package com.talnero.playit;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private VideoItem currentItem;
    private List<VideoItem> items = new ArrayList();
    VideoActionListener listener;
    /**
     * Package-visible so VideoItemClickListener can add and remove ids as rows are toggled.
     */
    List<String> checkedNames = new ArrayList();
    boolean selectable;

    /**
     * One instance serves every row, and it finds the bound item through the holder stored as the
     * clicked view's tag.
     */
    private DebouncedClickListener itemClickHandler = new VideoItemClickListener(this);
    private View.OnClickListener clickListener;

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolderBase) {
        recycleHolder((VideoViewHolder) viewHolderBase);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i) {
        bindItem((VideoViewHolder) viewHolderBase, i);
    }

    public ContentVideoAdapter(Context context) {
        this.context = context;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCheckedItem(VideoItem videoItem) {
        // A null item only clears currentItem and leaves the checked ids untouched.
        this.currentItem = videoItem;
        if (this.currentItem != null) {
            Logger.debug("ContentVideoAdapter", "mCurrentCheckedItem:" + videoItem.getTitle());
        }
        if (this.currentItem != null) {
            this.checkedNames.add(this.currentItem.id);
        }
    }

    public List<VideoItem> getCheckedItems() {
        // The result follows the order of items, not the order in which ids were checked, and it
        // has one entry per matching item.
        ArrayList checkedItems = new ArrayList();
        for (VideoItem item : this.items) {
            if (this.checkedNames.contains(item.getTitle())) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    public void clearChecked() {
        this.checkedNames.clear();
    }

    public void setListener(VideoActionListener videoActionListener) {
        this.listener = videoActionListener;
    }

    private boolean showHeader = false;

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /* The header row is only shown outside selection mode and when there are items. */
    public boolean hasHeader() {
        return this.showHeader && !this.selectable && this.items != null && !this.items.isEmpty();
    }

    @Override
    public int getItemViewType(int i) {
        // The header type -1 applies only at position 0, with showHeader on and selection off. For
        // example, position 0 gives -1 and position 1 gives the viewType field; any other position
        // always gives the field.
        if (!this.showHeader || this.selectable || i != 0) {
            return this.viewType;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        if (this.items == null || this.items.isEmpty()) {
            return 0;
        }
        // With 10 items and a header, the count is 11. A null or empty list gives 0 even when
        // showHeader is set, so no lone header is shown.
        return (!this.showHeader || this.selectable) ? this.items.size() : this.items.size() + 1;
    }

    public VideoViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == -1) {
            return new HeaderViewHolder(HeaderViewHolder.inflateView(viewGroup));
        }
        // Non-header rows are chosen by the viewType field, not by the parameter: 0 gives a list
        // row and any other value gives a grid row.
        if (this.viewType == 0) {
            return new ListVideoViewHolder(ListVideoViewHolder.inflateView(viewGroup));
        }
        return new GridVideoViewHolder(GridVideoViewHolder.inflateView(viewGroup));
    }

    public void bindItem(VideoViewHolder videoViewHolder, int i) {
        if (getItemViewType(i) == -1) {
            videoViewHolder.itemView.setOnClickListener(this.clickListener);
            return;
        }
        // The header shifts indexes by one. For example, with the header shown, adapter position 3
        // binds items[2].
        VideoItem videoItem = !hasHeader() ? this.items.get(i) : this.items.get(i - 1);
        videoViewHolder.checkView.setVisibility(this.selectable ? View.VISIBLE : View.GONE);
        // Holders are reused, so the checked flag is read again from checkedNames by id on every
        // bind.
        videoViewHolder.checked = this.checkedNames.contains(videoItem.getTitle());
        videoViewHolder.checkView.setImageResource(videoViewHolder.checked ? 2131034262 : 2131034261);
        videoViewHolder.titleView.setText(videoItem.fileName);
        // Hidden first, then set below to VISIBLE or INVISIBLE. INVISIBLE keeps the badge's space
        // in the layout.
        videoViewHolder.badgeView.setVisibility(View.GONE);
        // A stored duration of 0 falls back to MediaVideoLoader's lookup by file path before
        // formatting.
        videoViewHolder.durationView.setText(FormatUtils.formatDuration(videoItem.getDuration() == 0L ? MediaVideoLoader.getInstance().getDuration(videoItem.filePath) : videoItem.getDuration()));
        ImageLoader.getInstance().displayThumbnail(this.context, videoViewHolder.thumbnailView, videoItem, i, 2131034239);
        videoViewHolder.item = videoItem;
        videoViewHolder.badgeView.setVisibility(!VideoDetailManager.getInstance().exists(videoItem) ? View.INVISIBLE : View.VISIBLE);
        videoViewHolder.itemView.setOnClickListener(this.itemClickHandler);
        // Both views carry the holder as their tag, which is how the shared handler finds
        // holder.item and the checked flag.
        videoViewHolder.itemView.setTag(videoViewHolder);
        videoViewHolder.moreView.setOnClickListener(this.itemClickHandler);
        videoViewHolder.moreView.setTag(videoViewHolder);
    }

    public void refreshItem(VideoItem videoItem) {
        // The match is by id, so the new object replaces the old entry at the same index without
        // moving it.
        int index = indexOfItem(videoItem);
        if (index == -1) {
            Logger.debug("ContentVideoAdapter", "videoAdapter refresh item pos=-1:");
            return;
        }
        Logger.debug("ContentVideoAdapter", "videoAdapter refresh item pos:" + index);
        this.items.remove(index);
        this.items.add(index, videoItem);
        // For example, list index 2 with the header shown is reported as adapter position 3.
        notifyItemChanged(hasHeader() ? index + 1 : index);
    }

    public void deleteItem(VideoItem videoItem) {
        int index = indexOfItem(videoItem);
        if (index == -1) {
            Logger.debug("ContentVideoAdapter", "videoAdapter delete item pos=-1:");
            return;
        }
        Logger.debug("ContentVideoAdapter", "videoAdapter detele item pos:" + index);
        // The index is taken before removal, so the notified position is the row the item held.
        this.items.remove(videoItem);
        notifyItemRemoved(hasHeader() ? index + 1 : index);
    }

    public void setItems(List<VideoItem> list) {
        // The caller's list is kept as it is, not copied, so refreshItem and deleteItem change
        // that same list later.
        this.items = list;
        notifyDataSetChanged();
    }

    public List<VideoItem> getItems() {
        return this.items;
    }

    private int viewType = 0;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void recycleHolder(VideoViewHolder videoViewHolder) {
        // The bitmap is cleared so that a reused holder starts with no image from its previous
        // item.
        super.onViewRecycled(videoViewHolder);
        if (videoViewHolder != null && videoViewHolder.thumbnailView != null) {
            clearImage(videoViewHolder.thumbnailView);
        }
    }

    private void clearImageTag(ImageView imageView) {
        // The keyed tag -1 is read before the plain tag is cleared. If it holds a TabItem, that
        // item's index is set to -1.
        Object tag = imageView.getTag(-1);
        imageView.setTag(null);
        if (tag != null && (tag instanceof TabItem)) {
            ((TabItem) tag).index = -1;
        }
    }

    private void clearImage(ImageView imageView) {
        imageView.setImageBitmap(null);
        clearImageTag(imageView);
    }

    private int indexOfItem(VideoItem videoItem) {
        if (videoItem == null) {
            return -1;
        }
        Iterator<VideoItem> it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            VideoItem next = it.next();
            // Items are compared by id, and the index of the first item with that id is returned.
            if (next.getTitle().equals(videoItem.getTitle())) {
                return this.items.indexOf(next);
            }
        }
        return -1;
    }
}
