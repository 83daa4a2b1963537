package com.talnero.playit;

import java.util.List;

/**
 * Receives show and hide events for a playlist and the item chosen from it.
 */
public interface PlaylistListener {

    public void onShow();

    public void onItemSelected(List<PlayableItem> items, int index);

    public void onHide();
}
