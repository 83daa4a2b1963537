/*
 * A playlist entry whose URL is both what is loaded and the key used to find the entry.
 */
package com.talnero.playit;

public interface PlayableItem {
    String getTitle();

    String getUrl();
}
