package com.talnero.playit;

/** Picks the entries of a folder listing. */
public interface ItemFilter {
    boolean accept(MediaItem item);
}
