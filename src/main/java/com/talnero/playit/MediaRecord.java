package com.talnero.playit;

/** Base of the media records: a media type and the attributes the record was built from. */
public abstract class MediaRecord {
    private final MediaType mediaType;
    protected final ItemAttributes attributes;

    protected MediaRecord(MediaType mediaType, ItemAttributes attributes) {
        this.mediaType = mediaType;
        this.attributes = attributes;
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
