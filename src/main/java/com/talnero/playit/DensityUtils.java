/*
 * Converts dp to pixels by the screen density, rounded to nearest: 10 dp at density 1.5 gives 15
 * px.
 */
package com.talnero.playit;

import android.content.Context;

public class DensityUtils {
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
