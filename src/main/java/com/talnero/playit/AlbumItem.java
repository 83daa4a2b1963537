package com.talnero.playit;

/** A named group of media files. */
public interface AlbumItem {
    String getPath();

    String getName();

    int getCount();

    void addMediaFile(MediaFile mediaFile);
}
