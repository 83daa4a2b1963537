/*
 * Returns the cached flag when one is held, and true otherwise.
 */
package com.talnero.playit;

import android.content.Context;

public class FlagHolder {
    private static Boolean cachedFlag;

    public static boolean isFlagEnabled(Context context) {
        if (cachedFlag != null) {
            return cachedFlag;
        }
        return true;
    }


}
