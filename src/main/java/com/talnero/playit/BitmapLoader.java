/*
 * Decodes a media item's file into a full-size bitmap in RGB_565, which uses two bytes per pixel
 * and has no alpha channel.
 */
package com.talnero.playit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

public final class BitmapLoader {
    private static Map<String, Bitmap> bitmapCache = new HashMap();

    public static Bitmap decodeThumbnail(MediaItem mediaItem) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(mediaItem.getFile().getAbsolutePath(), options);
    }
}
