package com.talnero.playit;

public class SortKeyUtils {
    /** The key a name sorts by: the name without surrounding blanks, "" for none. Never null. */
    public static String toSortKey(String name) {
        return name == null ? "" : name.trim();
    }
}
