package com.talnero.playit;

/** A media file record. Implementations are MediaRecord records. */
public interface MediaFile {
    String getPath();

    String getName();

    long getSize();

    long getDateModified();

    String getThumbnailPath();

    boolean hasThumbnail();

    MediaType getMediaType();
}
