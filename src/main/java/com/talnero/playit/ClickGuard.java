/*
 * Throttles clicks per view by keeping the time of the last accepted click in the view's tag.
 */
package com.talnero.playit;

import android.view.View;

public class ClickGuard {
    public static boolean isRapidClick(View view) {
        try {
            long lastClickTime = 0;
            Object lastClick = view.getTag(R.id.last_tag);
            if (lastClick != null) {
                lastClickTime = (long)lastClick;
            }
            long currentTime = System.currentTimeMillis();
            // The tag is only updated on accepted clicks, so clicks at 1000, 1300 and 1600 ms give
            // accepted, rapid, accepted; a first click compares with 0 and passes.
            if (currentTime - lastClickTime < 500) {
                return true;
            }
            view.setTag(R.id.last_tag, currentTime);
            return false;
        } catch (Exception e){
            // Any failure, such as a tag of another type, lets the click through.
            return false;
        }
    }
}
