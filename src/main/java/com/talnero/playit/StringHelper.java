package com.talnero.playit;

import java.util.Locale;

/** String.format with ASCII digits whatever the device's language, for text and SQL alike. */
public final class StringHelper {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
