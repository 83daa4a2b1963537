/*
 * Wraps one java.io.File and forwards each query or file operation to it. The factory methods
 * return null for a null path or file instead of building an item.
 */
package com.talnero.playit;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A file or folder of the device storage, by path. */
public class MediaItem {
    /**
     * Never null: create, fromFile and getParent check for null before wrapping, and listFiles
     * yields non-null entries, so the methods below use it without checks.
     */
    private final File file;

    private MediaItem(File file) {
        this.file = file;
    }

    /**
     * The path is used as given, relative or absolute, and nothing checks that it exists.
     */
    public static MediaItem create(String path) {
        return path == null ? null : new MediaItem(new File(path));
    }

    /**
     * fromPath, find and of behave exactly like create; none of them looks anything up on disk.
     */
    public static MediaItem fromPath(String path) {
        return create(path);
    }

    public static MediaItem find(String path) {
        return create(path);
    }

    public static MediaItem of(String path) {
        return create(path);
    }

    public static MediaItem fromFile(File file) {
        return file == null ? null : new MediaItem(file);
    }

    /** A file: url, or a plain path. */
    public static MediaItem fromUrl(String url) {
        if (url != null && url.startsWith("file:")) {
            return create(Uri.parse(url).getPath());
        }
        return create(url);
    }

    public File getFile() {
        return file;
    }

    /** The path names something that is there. */
    public boolean isValid() {
        return file.exists();
    }

    public boolean exists() {
        return file.exists();
    }

    /** A file fetched to the device (the flash screen's ad image) is there. */
    public boolean isDownloaded() {
        // The same test as isFile: true only for an existing regular file, never for a folder.
        return file.isFile();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public boolean isHidden() {
        return file.isHidden();
    }

    public boolean canWrite() {
        return file.canWrite();
    }

    public boolean mkdirs() {
        return file.mkdirs();
    }

    public MediaItem[] getChildren() {
        return getChildren(null);
    }

    /** The folder's entries that the filter accepts (all without one); none for a file. */
    public MediaItem[] getChildren(ItemFilter filter) {
        // listFiles returns null for a file, a missing path or an I/O error, and the check below
        // turns each of these into an empty array.
        File[] files = file.listFiles();
        List<MediaItem> children = new ArrayList<>();
        if (files != null) {
            for (File child : files) {
                MediaItem item = new MediaItem(child);
                if (filter == null || filter.accept(item)) {
                    children.add(item);
                }
            }
        }
        // Entries keep the order listFiles gives; nothing is sorted.
        return children.toArray(new MediaItem[0]);
    }

    public MediaItem getParent() {
        // Made absolute first, so a relative name such as "a.mp4" still has the working directory
        // as its parent; the result is null only at a root.
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null ? null : new MediaItem(parent);
    }

    public String getName() {
        return file.getName();
    }

    public String getPath() {
        return file.getPath();
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    /**
     * 0 for a missing file; the value for a folder is not specified by File.
     */
    public long getSize() {
        return file.length();
    }

    public long length() {
        return file.length();
    }

    public long getDateModified() {
        // 0 when the file does not exist or cannot be read.
        return file.lastModified();
    }

    public InputStream openInputStream() throws IOException {
        // Throws FileNotFoundException for a missing file or a folder; the caller owns the stream
        // and must close it.
        return new FileInputStream(file);
    }

    public InputStream getInputStream() throws IOException {
        return openInputStream();
    }

    public boolean delete() {
        return file.delete();
    }

    public boolean renameTo(MediaItem target) {
        // The target must not be null; a failed move is reported only as false.
        return file.renameTo(target.file);
    }

    @Override
    public String toString() {
        // The path as given, not the absolute one.
        return file.getPath();
    }
}
