/*
 * A list of playable items with a current one, set directly or found by url or next.
 */
package com.talnero.playit;

import java.util.List;

public interface PlaylistModel {
    PlayableItem findByUrl(String url);

    PlayableItem getCurrent();

    boolean hasNext();

    PlayableItem next(boolean loop);

    void setCurrent(PlayableItem item);

    void setItems(List<? extends PlayableItem> list);
}
