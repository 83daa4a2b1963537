/*
 * Argument checks that throw and return nothing.
 */
package com.talnero.playit;

import android.text.TextUtils;

public class Preconditions {
    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotEmpty(String value) {
        // A null string fails here too, with IllegalArgumentException rather than
        // NullPointerException.
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("empty");
    }
}
