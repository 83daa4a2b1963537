/*
 * Static list of the drawer entries built in code, in display order and split into groups 1 and 2;
 * getVisibleItems returns the entries flagged visible in that order.
 */
package com.talnero.playit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NavigationItems {

    /**
     * Order matters: the adapter draws a divider wherever the group changes, so group 1 entries
     * must stay together before group 2 or extra dividers appear.
     */
    private static NavigationItem[] items = {

            new NavigationItem("navi_id_player", R.drawable.main_drawer_player, R.string.menu_drawer_player, 1, 20, true),
            new NavigationItem("navi_id_subtitle", R.drawable.main_drawer_subtitle, R.string.menu_drawer_subtitle, 1, 21, true),
            new NavigationItem("navi_id_history",R.drawable.main_drawer_history, R.string.menu_drawer_history, 1,22, true),
            new NavigationItem("navi_id_favorite",R.drawable.main_drawer_favorite, R.string.menu_drawer_favorite, 1,24, true),
            new NavigationItem("navi_id_invite",R.drawable.main_drawer_invite_friends, R.string.menu_drawer_Invitefriends, 1,23, true),

            new NavigationItem("navi_id_rate", R.drawable.main_drawer_rate, R.string.menu_drawer_rate, 2, 52, true),
            new NavigationItem("navi_id_version", R.drawable.main_drawer_version, R.string.menu_drawer_version, 2, 55, true),
            new NavigationItem("navi_id_setting", R.drawable.main_drawer_setting, R.string.menu_drawer_setting, 2, 54, true),
            new NavigationItem("navi_id_about", R.drawable.main_drawer_about, R.string.menu_drawer_about, 2, 53, true),

    };

    /**
     * Builds a new list on each call, but its items are the same shared instances, so every caller
     * sees the same objects.
     */
    public static List<NavigationItem> getVisibleItems(Context context) {
        List<NavigationItem> results = new ArrayList<NavigationItem>();
        for (int i = 0; i < items.length; i++) {
            NavigationItem item = items[i];
            if (item.isVisible()) {
                results.add(item);
            }
        }
        return results;
    }
}
