/*
 * Maps plain left or right gravity to start or end on API 14 and later, and returns every other
 * value unchanged.
 */
package com.talnero.playit;

import android.os.Build;
import android.view.Gravity;

public class GravityUtils {
    public static int resolveGravity(int gravity) {
        // Only the exact LEFT or RIGHT constants match, so a combined value such as LEFT|TOP
        // passes through untouched.
        switch (gravity) {
            case Gravity.LEFT:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    gravity = Gravity.START;
                }
                break;
            case Gravity.RIGHT:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    gravity = Gravity.END;
                }
                break;
        }
        return gravity;
    }
}
