package com.talnero.playit;

/** A media record filed under a category. */
public interface CategorizedMediaItem {
    int getCategoryId();

    String getCategoryName();
}
