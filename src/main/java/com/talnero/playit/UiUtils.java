package com.talnero.playit;

import android.content.Context;

public class UiUtils {
    /** The app has one R.id class, already known to the resources: nothing to record. */
    public static void registerIdClass(Class<?> idClass) {
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
