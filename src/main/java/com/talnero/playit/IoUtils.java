/*
 * Closes a resource without throwing, so callers can use it where a failed close must not
 * interrupt them.
 */
package com.talnero.playit;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /** Closes quietly; null is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.log("IoUtils", "close failed: " + e.getMessage());
        }
    }
}
