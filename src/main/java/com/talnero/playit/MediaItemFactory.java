package com.talnero.playit;

import java.io.File;

public class MediaItemFactory {
    /** The size MediaStore gives, or the file's own when that is unknown (0). */
    public static long getFileSize(long size, String path) {
        return size > 0 ? size : new File(path).length();
    }
}
