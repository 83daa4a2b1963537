/*
 * A debounced click handler shared by every row of a ContentVideoAdapter, and it does nothing
 * while the adapter has no listener. Outside selection mode, a click on the view with the more
 * view's id asks for the item menu, and a click anywhere else opens the item. In selection mode,
 * it toggles the holder's checked flag, adds or removes the item's id in checkedNames, and reports
 * the whole list.
 */
package com.talnero.playit;

import android.view.View;

class VideoItemClickListener extends DebouncedClickListener {
    final ContentVideoAdapter adapter;

    VideoItemClickListener(ContentVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSafeClick(View view) {
        if (this.adapter.listener == null) {
            return;
        }
        // bindItem stores the holder as the tag of both the row and its more view.
        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        VideoItem videoItem = (VideoItem) holder.item;
        if (!this.adapter.selectable) {
            if (view.getId() == 2131099826) {
                this.adapter.listener.onItemMenu(videoItem);
            } else {
                this.adapter.listener.onItemOpen(videoItem);
            }
        } else {
            // The image is picked from the old state, before the flag is flipped: a checked row
            // gets the first resource and an unchecked row the second.
            holder.checkView.setImageResource(holder.checked ? 2131034261 : 2131034262);
            holder.checked = !holder.checked;
            if (holder.checked) {
                this.adapter.checkedNames.add(videoItem.getTitle());
            } else {
                this.adapter.checkedNames.remove(videoItem.getTitle());
            }
            this.adapter.listener.onCheckedChanged(this.adapter.checkedNames);
        }
    }
}
