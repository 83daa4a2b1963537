/*
 * Reads a video record's fields by key from the ItemAttributes given to the constructor, so each
 * getter returns what that key holds when it is called; the media type is fixed to VIDEO.
 */
package com.talnero.playit;

/** A video file record. Its category is its album, the folder that holds it. */
public class MediaFileExt extends MediaRecord implements MediaFile {

    /**
     * The attributes are kept by reference in MediaRecord, not copied, so later changes to them
     * show through the getters.
     */
    public MediaFileExt(ItemAttributes attributes) {
        super(MediaType.VIDEO, attributes);
    }

    @Override
    public String getPath() {
        return attributes.getString("file_path");
    }

    @Override
    public String getName() {
        return attributes.getString("name");
    }

    @Override
    public long getSize() {
        return attributes.getLong("file_size");
    }

    @Override
    public long getDateModified() {
        return attributes.getLong("date_modified");
    }

    @Override
    public String getThumbnailPath() {
        return attributes.getString("thumbnail_path");
    }

    @Override
    public boolean hasThumbnail() {
        return attributes.getBoolean("has_thumbnail");
    }

    public long getDuration() {
        return attributes.getLong("duration");
    }

    public int getAlbumId() {
        return attributes.getInt("album_id");
    }

    public String getAlbumName() {
        return attributes.getString("album_name");
    }

    /**
     * The category getters only delegate to the album getters, so the category id and name always
     * equal album_id and album_name.
     */
    public int getCategoryId() {
        return getAlbumId();
    }

    public String getCategoryName() {
        return getAlbumName();
    }
}
