package com.talnero.playit;

public class FileNameUtils {
    /** The text after the last "/": "/sdcard/Movies/a.mp4" gives "a.mp4". */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The path up to the last "/": "/sdcard/Movies/a.mp4" gives "/sdcard/Movies". */
    public static String getParentDir(String path) {
        int end = path.lastIndexOf('/');
        return end < 0 ? "" : path.substring(0, end);
    }

    /** The text after the name's last dot, without the dot; "" when the name has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
