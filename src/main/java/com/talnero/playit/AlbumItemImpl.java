/*
 * Backs an album with a MediaRecord's attributes for its path, name and category, and with an
 * in-memory list of media files whose size is its count.
 */
package com.talnero.playit;

import java.util.ArrayList;
import java.util.List;

/** An album of one category (a folder): its id, name and folder path are attributes. */
public class AlbumItemImpl extends MediaRecord implements AlbumItem {
    /**
     * Filled only through addMediaFile, so getCount reports how many files were added, not a
     * stored attribute.
     */
    private final List<MediaFile> mediaFiles = new ArrayList<>();

    public AlbumItemImpl(MediaType mediaType, ItemAttributes attributes) {
        super(mediaType, attributes);
    }

    @Override
    public String getPath() {
        // The path is read from the "id" attribute, so an album's path and id are one value.
        return attributes.getString("id");
    }

    @Override
    public String getName() {
        return attributes.getString("name");
    }

    @Override
    public int getCount() {
        return mediaFiles.size();
    }

    @Override
    public void addMediaFile(MediaFile mediaFile) {
        mediaFiles.add(mediaFile);
    }

    public int getCategoryId() {
        return attributes.getInt("category_id");
    }

    /**
     * The category name is the album name itself.
     */
    public String getCategoryName() {
        return getName();
    }

    public String getCategoryPath() {
        return attributes.getString("category_path");
    }
}
