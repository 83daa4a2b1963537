package com.talnero.playit;

import java.util.List;

/**
 * Ordered items with a current one. A null from findByUrl makes ListenerDispatchHandler drop the
 * message.
 */
public interface Playlist2 {
    MediaItem3 findByUrl(String str);

    MediaItem3 getCurrent();

    boolean hasNext();

    MediaItem3 next(boolean z);

    void setCurrent(MediaItem3 mediaItem3);

    void setItems(List<? extends MediaItem3> list);
}
