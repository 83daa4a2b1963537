package com.talnero.playit;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read from the current display metrics on each call, so it follows
 * rotation.
 */
public class ScreenSize {
    private static final ScreenSize instance = new ScreenSize();
    public int screenWidth;
    public int screenHeight;

    public static ScreenSize getInstance(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        instance.screenWidth = metrics.widthPixels;
        instance.screenHeight = metrics.heightPixels;
        return instance;
    }
}
