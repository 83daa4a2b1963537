/*
 * A delete-confirmation popup for the video content list. Both answers first close the popup and
 * then act on the fragment held by the listener: confirming deletes the selected items and logs a
 * stats event tagged History or ContentVideoList, while cancelling leaves edit mode and refreshes
 * the adapter.
 */
package com.talnero.playit.content.video;

import android.content.Context;

import com.talnero.playit.EventStats;
import com.talnero.playit.VideoListFragment;
import com.talnero.playit.VideoMenuClickListener;
import com.talnero.playit.edit.popupview.DeletePopupView;

import java.util.List;

public class VideoListDeletePopupView extends DeletePopupView {
    final VideoMenuClickListener listener;

    public VideoListDeletePopupView(VideoMenuClickListener listener, Context context, List list) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public void onDeleteConfirmed() {
        hidePopup();
        VideoListFragment.deleteSelectedItems(this.listener.fragment);
        EventStats.onEvent(getContext(), "UF_ContentMenuDeleteOK", VideoListFragment.isHistoryMode(this.listener.fragment) ? "History" : "ContentVideoList");
    }

    @Override
    public void onDeleteCancelled() {
        hidePopup();
        VideoListFragment.setEditMode(this.listener.fragment, false, null);
        VideoListFragment.getAdapter(this.listener.fragment).refresh();
    }
}
