package com.talnero.playit;

import android.content.Context;

/** Base of the media loaders: the context they query with, and the albums they fill. */
public class MediaLoaderBase {
    protected final Context context;

    public MediaLoaderBase(Context context) {
        this.context = context;
    }

    protected AlbumItem createAlbum(MediaType mediaType, String name) {
        ItemAttributes attributes = new ItemAttributes();
        attributes.put("id", name);
        attributes.put("name", name);
        return new AlbumItemImpl(mediaType, attributes);
    }
}
