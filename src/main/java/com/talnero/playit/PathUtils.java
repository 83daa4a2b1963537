package com.talnero.playit;

import android.text.TextUtils;

/** Checks on a file name used as a folder name. */
public class PathUtils {
    public static boolean shouldSanitize(String name) {
        return !TextUtils.isEmpty(name);
    }

    /** Nothing usable is left once the characters a folder name cannot hold are taken out. */
    public static boolean needsDefaultName(String name) {
        return name.replaceAll("[/\\\\:*?<>|]", "").trim().isEmpty();
    }
}
