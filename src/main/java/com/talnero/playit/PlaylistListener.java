package com.talnero.playit;

import java.util.List;

/**
 * Receives the await view's replay and play-next taps, and the item chosen from its list.
 */
public interface PlaylistListener {

    public void onReplay();

    public void onItemSelected(List<PlayableItem> items, int index);

    public void onPlayNext();
}
