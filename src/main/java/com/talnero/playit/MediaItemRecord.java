package com.talnero.playit;

/** A stored media record filed under a category. */
public interface MediaItemRecord {
    int getCategoryId();

    String getCategoryName();
}
