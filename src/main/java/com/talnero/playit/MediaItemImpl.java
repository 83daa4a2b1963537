package com.talnero.playit;

/** A media record filed under a category. */
public interface MediaItemImpl {
    int getCategoryId();

    String getCategoryName();
}
