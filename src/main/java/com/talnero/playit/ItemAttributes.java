/*
 * Keeps loosely typed values in a map and converts them on read, returning defaults instead of
 * failing on missing or mistyped keys.
 */
package com.talnero.playit;

import java.util.HashMap;
import java.util.Map;

/** The named values a media record is built from. */
public class ItemAttributes {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    long getLong(String key) {
        Object value = values.get(key);
        // Any Number is narrowed: a Double 3.9 reads as 3; a missing or non-numeric value reads as
        // 0.
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    int getInt(String key) {
        // The long is cast, so values beyond int range wrap.
        return (int) getLong(key);
    }

    boolean getBoolean(String key) {
        // Only Boolean.TRUE counts; the string "true" reads as false.
        return Boolean.TRUE.equals(values.get(key));
    }
}
