/*
 * Turns a tapped navigation item into its effect: the item's action type picks either a direct
 * action or an activity to open, and the item is then logged as a UF_NavigationAction event under
 * its id, even if no case matched. Activities are started through a wrapper so that a missing
 * target does not crash the caller.
 */
package com.talnero.playit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.talnero.playit.about.AboutActivity;
import com.talnero.playit.invite.InviteActivity;
import com.talnero.playit.settings.playset.PlaysetActivity;
import com.talnero.playit.settings.regular.RegularSetActivity;
import com.talnero.playit.settings.subtitle.SubsetActivitity;

public class NavigationActionHandler {
    public static void handleNavigation(Context context, NavigationItem item) {
        // A null context or item returns before dispatch, so nothing is logged either.
        if (context == null || item == null) {
            return;
        }

        dispatchAction(context, item.getActionType());
        ActivityTracker.onEvent(context, "UF_NavigationAction", item.getId());
    }

    /**
     * ActivityNotFoundException is caught and ignored, so the tap then has no visible effect.
     */
    private static void startSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private static void dispatchAction(Context context, int actionType) {
        // Stays null for the cases that act directly, such as rating or the update check, so no
        // activity starts for them.
        Intent intent = null;

        switch (actionType) {
            case 52:
                RateUsHelper.show(context, "from_sidebar");
                break;
            case 53:
                intent = new Intent(context, AboutActivity.class);
                break;
            case 54:
                intent = new Intent(context, RegularSetActivity.class);
                break;
            case 24:
                PlayItPrefs.setFavoriteRedPoint(false);
                break;
            case 22:
                break;
            case 55:
                UpdateChecker.checkUpdate(context);
                break;
            case 21:
                intent = new Intent(context, SubsetActivitity.class);
                break;
            case 20:
                intent = new Intent(context, PlaysetActivity.class);
                break;
            case 23:
                intent = new Intent(context, InviteActivity.class);
                break;
            default:
                break;
        }

        if (intent != null) {
            startSafely(context, intent);
        }
    }
}
