/*
 * Closes a cursor if there is one and swallows any exception the close throws.
 */
package com.talnero.playit;

import android.database.Cursor;

public class CursorUtils {
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }
}
