/*
 * On click, wraps the list view's current items in a new VideoItem and passes it to
 * ContentVideoFragment.openActivityForType with type 3.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.content.video.VideoListView;

import java.util.ArrayList;

public class PlayAllClickListener implements View.OnClickListener {
    final VideoListView view;

    public PlayAllClickListener(VideoListView videoListView) {
        this.view = videoListView;
    }

    @Override
    public void onClick(View v) {
        VideoItem videoItem = new VideoItem();
        videoItem.subItems = (ArrayList<VideoItem>) VideoListView.getItems(this.view);
        ContentVideoFragment.openActivityForType(VideoListView.getLocalContext(this.view), videoItem, 3);
    }
}
